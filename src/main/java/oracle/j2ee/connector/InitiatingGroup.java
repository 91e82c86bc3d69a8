/*
 * Represents a group principal identified only by its name. The name comes either straight from a
 * string or from a DOM node whose element children may only be <name>. Text is read through
 * InitiatingPrincipal.getStringValue, and toString writes the same XML shape back using
 * InitiatingPrincipal.encode. Equality and hash code depend on the name alone, and null names
 * count as equal.
 */
package oracle.j2ee.connector;

import java.security.Principal;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class InitiatingGroup implements Principal {
        private String m_groupName;
        
         public InitiatingGroup(String groupName) {
                m_groupName = groupName;
        }

        /**
         * A null node leaves the name null rather than failing, and the node's own element name is
         * not checked.
         */
        public InitiatingGroup(Node parent) throws InstantiationException {
                if (parent == null)
                        return;
                
                NodeList subNodes = parent.getChildNodes();
                
                if (subNodes != null) {
                        for (int c = 0; c < subNodes.getLength(); ++c) {
                                Node node = subNodes.item(c);
                                String nodeName = node.getNodeName();
                                
                                // Children named with a leading '#' are DOM text or comment nodes
                                // and carry no data, so they are skipped; a repeated <name>
                                // overwrites the earlier value.
                                if (nodeName.startsWith("#")) {
                                        continue;
                                }
                                else if (nodeName.equals("name")) {
                                        m_groupName = InitiatingPrincipal.getStringValue(node);
                                }
                                else {
                                        // Any other element aborts construction, and the exception
                                        // propagates to InitiatingPrincipal.addGroups when groups
                                        // are parsed there.
                                        throw new InstantiationException("Unknown 'initiating-group' subtag: " + nodeName);
                                }
                        }
                }
        }

        public boolean equals(Object other) {
                if (!(other instanceof InitiatingGroup))
                        return false;

                // Two null-named groups are equal, so a HashSet keeps at most one of them.
                if (m_groupName == null)
                        return ((InitiatingGroup) other).getName() == null;

                return m_groupName.equals(((InitiatingGroup) other).getName());
        }

        public String getName() {
                return m_groupName;
        }

        public int hashCode() {
                int hashCode = 0;
                // 0 for a null name keeps hashCode consistent with equals, where null names match
                // each other.
                if (m_groupName != null)
                {
                    hashCode = m_groupName.hashCode();
                }
                return hashCode;
        }

        public String toString() {
                StringBuffer buf = new StringBuffer();

                buf.append("<initiating-group>");
                
                buf.append("<name>");
                // encode turns a null name into an empty string, so a null-named group prints
                // <name></name>.
                buf.append(InitiatingPrincipal.encode(getName()));
                buf.append("</name>");
                
                buf.append("</initiating-group>");

                return buf.toString();
        }
}
