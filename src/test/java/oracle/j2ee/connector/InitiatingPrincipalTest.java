/*
 * Tests reading, writing and comparing initiating principals and groups. parse turns an XML string
 * into its root element, which the constructors read. The tests cover skipped whitespace and
 * comments, trimmed names, and merged repeated groups elements. They also cover rejection of
 * unexpected tags with InstantiationException messages, escaped output that parses back to the
 * same values, and equality and hashing by name alone.
 */
package oracle.j2ee.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.HashSet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

public class InitiatingPrincipalTest {
        /**
         * Encodes the string as UTF-8, the XML default when no declaration names another, and
         * returns the document's root element.
         */
        private static Element parse(String xml) throws Exception {
                return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
        }

        @Test
        public void readsNameAndMergedGroupsSkippingTextAndComments() throws Exception {
                // The comment and whitespace text nodes are skipped, " bob " is trimmed to "bob",
                // and both groups elements feed one set.
                InitiatingPrincipal principal = new InitiatingPrincipal(parse(
                        "<initiating-principal> <!-- user --> <name> bob </name>"
                        + "<groups> <initiating-group> <name> admins </name> </initiating-group> </groups>"
                        + "<groups><initiating-group><name>users</name></initiating-group></groups>"
                        + "</initiating-principal>"));

                assertEquals("bob", principal.getName());
                assertEquals(new HashSet(Arrays.asList(new InitiatingGroup[] {
                        new InitiatingGroup("admins"), new InitiatingGroup("users") })), principal.getGroups());

                // A null element yields a principal whose name and groups both stay null rather
                // than empty.
                InitiatingPrincipal empty = new InitiatingPrincipal((Element) null);
                assertNull(empty.getName());
                assertNull(empty.getGroups());
        }

        @Test
        public void rejectsAnotherRootAndUnknownSubtags() throws Exception {
                // Covers a wrong root and an unknown child at each of the three nesting levels;
                // each message names the enclosing tag and the bad one.
                String[][] cases = {
                        { "<principal/>", "Expecting an <initiating-principal>, but got <principal> instead" },
                        { "<initiating-principal><role/></initiating-principal>",
                                "Unknown 'initiating-principal' subtag: role" },
                        { "<initiating-principal><groups><group/></groups></initiating-principal>",
                                "Unknown 'groups' subtag: group" },
                        { "<initiating-principal><groups><initiating-group><id/></initiating-group></groups>"
                                + "</initiating-principal>", "Unknown 'initiating-group' subtag: id" },
                };
                for (int i = 0; i < cases.length; ++i) {
                        try {
                                new InitiatingPrincipal(parse(cases[i][0]));
                                // fail throws an AssertionError, which the catch below does not
                                // take, so a case that parses without error fails the test.
                                fail("accepted " + cases[i][0]);
                        } catch (InstantiationException e) {
                                assertEquals(cases[i][1], e.getMessage());
                        }
                }
        }

        @Test
        public void writesEscapedXmlThatReadsBack() throws Exception {
                // The name holds all four characters the writer escapes: <, >, & and the double
                // quote.
                InitiatingPrincipal principal = new InitiatingPrincipal("<a>&\"b");
                // With no groups, no groups element is written at all.
                assertEquals("<initiating-principal><name>&lt;a&gt;&amp;&quot;b</name></initiating-principal>",
                        principal.toString());

                principal.addGroup(new InitiatingGroup("g"));
                assertEquals("<initiating-principal><name>&lt;a&gt;&amp;&quot;b</name><groups>"
                        + "<initiating-group><name>g</name></initiating-group></groups></initiating-principal>",
                        principal.toString());

                // Round trip: parsing the escaped output must give back the raw name and an equal
                // group set.
                InitiatingPrincipal read = new InitiatingPrincipal(parse(principal.toString()));
                assertEquals("<a>&\"b", read.getName());
                assertEquals(principal.getGroups(), read.getGroups());
        }

        @Test
        public void groupsOnTheirOwn() throws Exception {
                InitiatingGroup group = new InitiatingGroup(parse("<initiating-group> <name> ops </name> </initiating-group>"));
                assertEquals("<initiating-group><name>ops</name></initiating-group>", group.toString());
                // A null name is written as an empty name element.
                assertEquals("<initiating-group><name></name></initiating-group>", new InitiatingGroup((String) null).toString());

                InitiatingPrincipal principal = new InitiatingPrincipal("bob");
                // Groups stay null until the first addGroup creates the set.
                assertNull(principal.getGroups());
                principal.addGroup(group);
                assertEquals(new HashSet(Arrays.asList(new InitiatingGroup[] { group })), principal.getGroups());
        }

        @Test
        public void equalAndHashedByNameAlone() {
                InitiatingPrincipal withGroup = new InitiatingPrincipal("bob");
                withGroup.addGroup(new InitiatingGroup("admins"));
                InitiatingPrincipal nameless = new InitiatingPrincipal((String) null);

                // Groups play no part in equality, so the two "bob" principals collapse to one set
                // entry.
                assertEquals(1, new HashSet(Arrays.asList(new Object[] { withGroup, new InitiatingPrincipal("bob") })).size());
                assertEquals(new InitiatingPrincipal((String) null), nameless);
                // A null name hashes to 0, for principals and groups alike.
                assertEquals(0, nameless.hashCode());
                assertEquals(new InitiatingGroup((String) null), new InitiatingGroup((String) null));
                assertEquals(0, new InitiatingGroup((String) null).hashCode());
                assertFalse(nameless.equals(withGroup));
                // Same name but a different class, so the two are not equal.
                assertFalse(withGroup.equals(new InitiatingGroup("bob")));
        }
}
