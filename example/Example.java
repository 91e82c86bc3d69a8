/*
 * Parses the XML file named by the first argument into an initiating principal, then prints its
 * name, each of its group names and its XML form. It then maps the main thread to a French state
 * with a US default, and reads the locale from the main thread and from a new thread to show the
 * per-thread lookup.
 */
import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.j2ee.admin.jmx.JMXState;
import oracle.j2ee.admin.jmx.JMXStateFactory;
import oracle.j2ee.connector.InitiatingGroup;
import oracle.j2ee.connector.InitiatingPrincipal;

/**
 * Reads the initiating principal in the XML file named by the first argument, prints it, then
 * shows the per-thread admin state.
 */
public class Example {
        @SuppressWarnings("unchecked")
        public static void main(String[] args) throws Exception {
                // args[0] must be given, or the array access throws before any parsing; the root
                // element goes straight to the constructor, which throws InstantiationException
                // for any other root tag.
                InitiatingPrincipal principal = new InitiatingPrincipal(DocumentBuilderFactory.newInstance()
                        .newDocumentBuilder().parse(new File(args[0])).getDocumentElement());

                System.out.println("name: " + principal.getName());
                // getGroups returns null rather than an empty set when the file has no groups
                // element, so this check guards the loop.
                if (principal.getGroups() != null) {
                        for (Iterator iter = principal.getGroups().iterator(); iter.hasNext(); ) {
                                System.out.println("group: " + ((InitiatingGroup) iter.next()).getName());
                        }
                }
                System.out.println("xml: " + principal);

                JMXState french = () -> Locale.FRANCE;
                Hashtable states = new Hashtable();
                states.put(Thread.currentThread(), french);
                // Built only for its effect: the static getJMXState reads this table, so the main
                // thread prints fr_FR and the new thread, absent from the table, prints en_US.
                new JMXStateFactory(states, () -> Locale.US);

                System.out.println("this thread's locale: " + JMXStateFactory.getJMXState().getLocale());
                Thread other = new Thread(() ->
                        System.out.println("new thread's locale: " + JMXStateFactory.getJMXState().getLocale()));
                other.start();
                other.join();
        }
}
