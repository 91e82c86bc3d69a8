/*
 * Models a user principal with an optional set of group principals. It is built either from a name
 * or by parsing an <initiating-principal> DOM element whose <name> and <groups> children fill the
 * user name and group set. toString writes that XML shape back, nesting each group's own toString
 * and escaping text with encode. The package-level getStringValue and encode helpers are shared
 * with InitiatingGroup. Equality and hashing use only the user name, so groups never affect them.
 */
package oracle.j2ee.connector;

import java.security.Principal;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class InitiatingPrincipal implements Principal {
	private String m_userName;
	/**
	 * Stays null until the first addGroup; getGroups then returns null, and toString omits
	 * <groups>.
	 */
	private Set m_groups;

	public InitiatingPrincipal(String userName)
	{
		m_userName = userName;
	}

	public InitiatingPrincipal(Node parent)
	throws InstantiationException
	{
		if (parent == null)
			return;

		// The root element must be named exactly initiating-principal, otherwise the constructor
		// throws.
		if (!parent.getNodeName().equals("initiating-principal"))
			throw new InstantiationException
			(
				"Expecting an <initiating-principal>, " +
				"but got <" + parent.getNodeName() + "> instead"
			);

		NodeList subNodes = parent.getChildNodes();

		if (subNodes != null) {
			for (int c = 0; c < subNodes.getLength(); ++c) {
				Node node = subNodes.item(c);
				String nodeName = node.getNodeName();

				if (nodeName.startsWith("#")) {
					continue;
				}
				else if (nodeName.equals("name")) {
					m_userName = getStringValue(node);
				}
				else if (nodeName.equals("groups")) {
					// Several <groups> elements all add into the same set.
					addGroups(node);
				}
				else {
					throw new InstantiationException("Unknown 'initiating-principal' subtag: " + nodeName);
				}
			}
		}
	}

	private void addGroups
	(Node parent)
	throws InstantiationException
	{
		if (parent == null)
			return;

		NodeList subNodes = parent.getChildNodes();

		if (subNodes != null) {
			for (int c = 0; c < subNodes.getLength(); ++c) {
				Node node = subNodes.item(c);
				String nodeName = node.getNodeName();

				if (nodeName.startsWith("#")) {
					continue;
				}
				else if (nodeName.equals("initiating-group")) {
					// Groups with equal names are stored once, because the set relies on
					// InitiatingGroup.equals.
					addGroup(new InitiatingGroup(node));
				}
				else {
					throw new InstantiationException("Unknown 'groups' subtag: " + nodeName);
				}
			}
		}
	}

	public boolean equals
	(Object other)
	{
		if (!(other instanceof InitiatingPrincipal))
			return false;

		// Only the user name is compared; two principals with different groups but the same name
		// are equal.
		if (m_userName == null)
			return ((InitiatingPrincipal) other).getName() == null;
        
		return m_userName.equals(((InitiatingPrincipal) other).getName());
	}

	public String getName()
	{
		return m_userName;
	}

	public int hashCode()
	{
		int hashCode = 0;
		if (m_userName != null)
		{
			hashCode = m_userName.hashCode();
		}
		return hashCode;
	}

	public String toString()
	{
		StringBuffer buf = new StringBuffer();

		buf.append("<initiating-principal>");

		buf.append("<name>");
		buf.append(encode(getName()));
		buf.append("</name>");

		if (m_groups != null) {
			buf.append("<groups>");

			// HashSet order is not defined, so groups may print in a different order than they
			// were parsed.
			for (Iterator iter = m_groups.iterator(); iter.hasNext(); ) {
				buf.append(iter.next());
			}

			buf.append("</groups>");
		}

		buf.append("</initiating-principal>");

		return buf.toString();
	}

	public void addGroup
	(InitiatingGroup group)
	{
		if (m_groups == null)
			m_groups = new HashSet();

		m_groups.add(group);
	}

	public Set getGroups()
	{
		// Returns the internal set itself, so changes made by a caller alter this principal.
		return m_groups;
	}

	static String getStringValue(
		Node node) {
		// Only the first child is read: <name> Bob </name> yields "Bob" after trimming. An element
		// first child has a null node value and yields "".
		Node subNode = node.getFirstChild();

		if (subNode == null) {
			return "";
		}

		String value = subNode.getNodeValue();

		if (value == null) {
			return "";
		} else {
			return value.trim();
		}
	}

	/**
	 * '&' must be escaped first, or the '&' in later entities would be escaped again: "a<b" gives
	 * "a&lt;b".
	 */
	static String encode(String string) {
		// A null input becomes "", so a null user name prints as <name></name>.
		if (string == null) {
			return "";
		}

		if (string.indexOf('&') >= 0) {
			string = replace(string, '&', "&amp;");
		}

		if (string.indexOf('<') >= 0) {
			string = replace(string, '<', "&lt;");
		}

		if (string.indexOf('>') >= 0) {
			string = replace(string, '>', "&gt;");
		}

		if (string.indexOf('"') >= 0) {
			string = replace(string, '"', "&quot;");
		}

		return string;
	}

	/**
	 * q marks the start of the unconsumed tail: replace("a&b&", '&', "&amp;") gives
	 * "a&amp;b&amp;".
	 */
	private static String replace(
		String source,
		char original,
		String newDelimeter) {
		int p, q;

		if ((p = source.indexOf(original)) >= 0) {
			StringBuffer ret = new StringBuffer();

			q = 0;
			while (p >= 0) {
				ret.append(source.substring(q, p));
				ret.append(newDelimeter);
				q = p + 1;
				p = source.indexOf(original, q);
			}

			// When the matched character ends the string, q equals its length and there is no tail
			// to copy.
			if (q < source.length()) {
				ret.append(source.substring(q, source.length()));
			}

			return ret.toString();
		}

		return source;
	}
}
