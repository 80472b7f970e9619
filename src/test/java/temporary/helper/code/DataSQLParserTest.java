package temporary.helper.code;

import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** DataSQLParser on two SQL data files written to target. */
public class DataSQLParserTest {

    private static String write(String sql) throws Exception {
        File file = File.createTempFile("data", ".sql", new File("target"));
        Files.write(file.toPath(), sql.getBytes("UTF-8"));
        return file.getPath();
    }

    @Test
    public void aTableOnlyTheNewFileHasIsTaken() throws Exception {
        String row = "INSERT INTO state (state_id, name) VALUES (1, 'up');\n";
        DataSQLParser.generateDataDelta(write(row),
            write(row + "INSERT INTO colour (colour_id, name) VALUES (1, 'red');\n"));
        assertFalse(DataSQLParser.isTableWithExtraCol("colour"));
    }
}
