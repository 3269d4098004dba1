/*
 * Keeps prefix and namespace URI bindings in two maps, one for each direction, and bindNamespace
 * updates both together. The constructor binds the reserved xml and xmlns prefixes.
 */
package com.lorretec;

public final class NamespaceRegistry {
    public final BiMap prefixToUri = new BiMap();
    public final BiMap uriToPrefix = new BiMap();

    public NamespaceRegistry() {
        bindNamespace("xml", "http://www.w3.org/XML/1998/namespace");
        bindNamespace("xmlns", "http://www.w3.org/2000/xmlns/");
    }

    public final void bindNamespace(String prefix, String uri) {
        this.prefixToUri.put(prefix, uri);
        this.uriToPrefix.put(uri, prefix);
    }
}
