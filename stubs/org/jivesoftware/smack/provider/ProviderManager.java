/*
 * Stand-in for Smack 4.1 with the modifications this app was written against (not served as such):
 * only the members this app calls.
 */
package org.jivesoftware.smack.provider;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.IQ;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide providers keyed by element name and namespace; adding a pair again replaces the
 * earlier provider.
 */
public final class ProviderManager {
    private static final Map<String, IQProvider<? extends IQ>> IQ_PROVIDERS = new ConcurrentHashMap<>();
    private static final Map<String, ExtensionElementProvider<? extends ExtensionElement>> EXTENSION_PROVIDERS =
            new ConcurrentHashMap<>();

    private ProviderManager() {
    }

    public static void addIQProvider(String elementName, String namespace, IQProvider<? extends IQ> provider) {
        IQ_PROVIDERS.put(key(elementName, namespace), provider);
    }

    public static IQProvider<? extends IQ> getIQProvider(String elementName, String namespace) {
        return IQ_PROVIDERS.get(key(elementName, namespace));
    }

    public static void addExtensionProvider(String elementName, String namespace,
                                            ExtensionElementProvider<? extends ExtensionElement> provider) {
        EXTENSION_PROVIDERS.put(key(elementName, namespace), provider);
    }

    public static ExtensionElementProvider<? extends ExtensionElement> getExtensionProvider(String elementName,
                                                                                           String namespace) {
        return EXTENSION_PROVIDERS.get(key(elementName, namespace));
    }

    private static String key(String elementName, String namespace) {
        return elementName + '\u0000' + (namespace == null ? "" : namespace);
    }
}
