/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.packet;

/**
 * Binds CRM and subscription accounts. The first argument is the namespace (bx:crm:order,
 * bx:crm:mm, bx:subscribe), the second the query type; with the namespace alone the query type is
 * that namespace's bind request.
 */
public class BindCRMAccountIQ extends JsonQueryIQ {
    public static final String NAMESPACE_MM = "bx:crm:mm";

    public BindCRMAccountIQ(String namespace) {
        this(namespace, NAMESPACE_MM.equals(namespace) ? "bind_mm_account" : "bind_order_account");
    }

    public BindCRMAccountIQ(String namespace, String queryType) {
        super(namespace, queryType, null);
        setType(Type.set);
    }
}
