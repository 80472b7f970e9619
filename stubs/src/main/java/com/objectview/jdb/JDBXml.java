/*
 * Stand-in for the ObjectView O/R mapping library (com.objectview): writes persistent objects as
 * XML and reads them back. The form:
 *
 *   <objects>
 *     <object class="a.b.C" id="1">
 *       <attribute name="javaName">text</attribute>          (attributes without a value are left out)
 *       <role name="roleName">
 *         <object class="..." id="2">...</object>           (or <ref id="1"/> for one written before)
 *       </role>
 *     </object>
 *   </objects>
 *
 * Booleans are written Y/N, dates as JDBC timestamps, bytes in Base64.
 */
package com.objectview.jdb;

import com.objectview.util.XmlParsingException;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

final class JDBXml {

    private JDBXml() {
    }

    static String write(JDBPersistentObject object, boolean withRoles, boolean fragment, String comment) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            if (comment != null && comment.length() > 0) {
                doc.appendChild(doc.createComment(" " + comment.replace("--", "- -") + " "));
            }
            Element root = doc.createElement("objects");
            doc.appendChild(root);
            root.appendChild(element(doc, object, withRoles, new IdentityHashMap()));
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, fragment ? "yes" : "no");
            StringWriter out = new StringWriter();
            t.transform(new DOMSource(doc), new StreamResult(out));
            return out.toString();
        } catch (Exception e) {
            throw new MappingException("Cannot write " + object.getClassName() + " as XML", e);
        }
    }

    private static Element element(Document doc, JDBPersistentObject object, boolean withRoles, IdentityHashMap written) {
        Object id = written.get(object);
        if (id != null) {
            Element ref = doc.createElement("ref");
            ref.setAttribute("id", id.toString());
            return ref;
        }
        id = Integer.valueOf(written.size() + 1);
        written.put(object, id);
        JDBLayout layout = JDBLayout.of(object);
        Element e = doc.createElement("object");
        e.setAttribute("class", object.getClassName());
        e.setAttribute("id", id.toString());
        for (Enumeration a = layout.attributes().elements(); a.hasMoreElements();) {
            JDBAttributeMap attribute = (JDBAttributeMap) a.nextElement();
            String text = JDBBinding.toText(object.get(attribute));
            if (text != null) {
                Element ae = doc.createElement("attribute");
                ae.setAttribute("name", attribute.getJavaName());
                ae.appendChild(doc.createTextNode(text));
                e.appendChild(ae);
            }
        }
        if (withRoles) {
            for (Enumeration r = layout.associations().elements(); r.hasMoreElements();) {
                JDBAssociationMap association = (JDBAssociationMap) r.nextElement();
                Object value = object.knownRoles().get(association.getRoleName());
                if (value == null || (value instanceof Collection && ((Collection) value).isEmpty())) {
                    continue;
                }
                Element re = doc.createElement("role");
                re.setAttribute("name", association.getRoleName());
                Collection targets = value instanceof Collection ? (Collection) value : java.util.Collections.singleton(value);
                for (Iterator i = targets.iterator(); i.hasNext();) {
                    re.appendChild(element(doc, (JDBPersistentObject) i.next(), true, written));
                }
                e.appendChild(re);
            }
        }
        return e;
    }

    static Vector read(String xml) throws XmlParsingException {
        if (xml == null) {
            throw new XmlParsingException("No XML given");
        }
        return read(new InputSource(new StringReader(xml)));
    }

    static Vector read(InputSource source) throws XmlParsingException {
        Document doc;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder b = f.newDocumentBuilder();
            doc = b.parse(source);
        } catch (Exception e) {
            throw new XmlParsingException("Cannot parse the XML: " + e.getMessage(), e);
        }
        Element root = doc.getDocumentElement();
        if (!"objects".equals(root.getTagName())) {
            throw new XmlParsingException("Expected <objects>, found <" + root.getTagName() + ">");
        }
        Vector result = new Vector();
        HashMap byId = new HashMap();
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                result.addElement(object((Element) n, byId));
            }
        }
        return result;
    }

    private static JDBPersistentObject object(Element e, Map byId) throws XmlParsingException {
        if ("ref".equals(e.getTagName())) {
            Object o = byId.get(e.getAttribute("id"));
            if (o == null) {
                throw new XmlParsingException("<ref id=\"" + e.getAttribute("id") + "\"/> names no object written before it");
            }
            return (JDBPersistentObject) o;
        }
        if (!"object".equals(e.getTagName())) {
            throw new XmlParsingException("Unexpected element <" + e.getTagName() + ">");
        }
        String className = e.getAttribute("class");
        JDBPersistentObject object;
        try {
            java.lang.reflect.Constructor c = Class.forName(className).getDeclaredConstructor();
            c.setAccessible(true);
            object = (JDBPersistentObject) c.newInstance();
        } catch (Exception x) {
            throw new XmlParsingException("Cannot create an object of class " + className, x);
        }
        byId.put(e.getAttribute("id"), object);
        JDBLayout layout = JDBLayout.of(object);
        NodeList children = e.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (!(children.item(i) instanceof Element)) {
                continue;
            }
            Element child = (Element) children.item(i);
            String name = child.getAttribute("name");
            if ("attribute".equals(child.getTagName())) {
                JDBAttributeMap a = layout.findAttribute(name);
                if (a == null) {
                    throw new XmlParsingException(className + " has no attribute " + name);
                }
                try {
                    Field f = JDBLayout.field(object.getClass(), a.getJavaName());
                    object.set(a, JDBBinding.convert(child.getTextContent(), f.getType()));
                } catch (RuntimeException x) {
                    throw new XmlParsingException("Bad value for " + className + "." + name + ": " + x.getMessage(), x);
                }
            } else if ("role".equals(child.getTagName())) {
                JDBAssociationMap a;
                try {
                    a = layout.findAssociation(name);
                } catch (MappingException x) {
                    throw new XmlParsingException(x.getMessage(), x);
                }
                Vector targets = new Vector();
                for (Node n = child.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element) {
                        targets.addElement(object((Element) n, byId));
                    }
                }
                object.knownRoles().put(name, a.isToMany() ? (Object) targets : (targets.isEmpty() ? null : targets.firstElement()));
            } else {
                throw new XmlParsingException("Unexpected element <" + child.getTagName() + "> in " + className);
            }
        }
        return object;
    }
}
