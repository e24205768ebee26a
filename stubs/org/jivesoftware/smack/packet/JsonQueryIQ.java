/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.packet;

/**
 * Common form of the fork's IQs: <query xmlns=NS query_type=QT>JSON</query>, the JSON escaped as
 * text. The server's answer carries the same element with its JSON.
 */
public abstract class JsonQueryIQ extends IQ {
    public static final String QUERY_TYPE = "query_type";

    private String queryType;
    private String jsonContent;

    protected JsonQueryIQ(String namespace, String queryType, String jsonContent) {
        super(QUERY_ELEMENT, namespace);
        this.queryType = queryType;
        this.jsonContent = jsonContent;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public String getJsonContent() {
        return jsonContent;
    }

    public void setJsonContent(String jsonContent) {
        this.jsonContent = jsonContent;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.optAttribute(QUERY_TYPE, queryType);
        xml.rightAngleBracket();
        xml.escape(jsonContent);
        return xml;
    }
}
