// The web UI's user directory (a host): UnboundID's in-memory directory server on 127.0.0.1, holding
// the entries of an LDIF file, with the bind DN user-factory.xml names. Run from the jar's source:
//   java -cp <unboundid-ldapsdk jar> config/Directory.java <base DN> <port> <bind DN> <bind password> <LDIF file>
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import java.net.InetAddress;

public class Directory {
    public static void main(String[] args) throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(args[0]);
        config.setSchema(null);
        config.addAdditionalBindCredentials(args[2], args[3]);
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
                InetAddress.getByName("127.0.0.1"), Integer.parseInt(args[1]), null));
        InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
        server.importFromLDIF(true, args[4]);
        server.startListening();
        System.out.println("directory " + args[0] + " on 127.0.0.1:" + server.getListenPort());
        Thread.currentThread().join();
    }
}
