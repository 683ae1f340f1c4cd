// Stands in for ksoap2-android's SoapSerializationEnvelope (not served by any registry): writes a SOAP 1.1
// request from a SoapObject and reads the response element's children back as text properties.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /**
     * Never read by write or parse, so the request is written the same whatever this holds; in
     * ksoap2, setting it changes how the body is written for .NET services.
     */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        // One way of writing only: the app asks for VER10 (the 1999 schema namespaces) everywhere.
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The first property of the response, or null when it has none. */
    public Object getResponse() {
        if (bodyIn instanceof SoapObject && ((SoapObject) bodyIn).getPropertyCount() > 0) {
            return ((SoapObject) bodyIn).getProperty(0);
        }
        return null;
    }

    @Override
    public String write() {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
                .append("\" xmlns:c=\"").append(ENC).append("\" xmlns:v=\"").append(ENV).append("\">");
        sb.append("<v:Header /><v:Body>");
        SoapObject so = (SoapObject) bodyOut;
        sb.append("<n0:").append(so.getName()).append(" id=\"o0\" c:root=\"1\" xmlns:n0=\"")
                .append(escape(so.getNamespace())).append("\">");
        for (int i = 0; i < so.getPropertyCount(); i++) {
            String n = so.names.get(i);
            Object v = so.values.get(i);
            if (v == null) {
                sb.append('<').append(n).append(" i:null=\"true\" />");
            } else {
                String type = v instanceof Integer ? "int" : v instanceof Long ? "long"
                        : v instanceof Boolean ? "boolean" : v instanceof Double ? "double" : "string";
                sb.append('<').append(n).append(" i:type=\"d:").append(type).append("\">")
                        .append(escape(v.toString())).append("</").append(n).append('>');
            }
        }
        sb.append("</n0:").append(so.getName()).append("></v:Body></v:Envelope>");
        return sb.toString();
    }

    @Override
    public void parse(InputStream in) throws IOException {
        Element root;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            root = f.newDocumentBuilder().parse(in).getDocumentElement();
        } catch (Exception e) {
            throw new IOException("bad SOAP response: " + e.getMessage(), e);
        }
        Element body = child(root, "Body");
        Element response = body == null ? null : child(body, null);
        if (response == null) {
            throw new IOException("SOAP response has no body");
        }
        if ("Fault".equals(response.getLocalName())) {
            Element reason = child(response, "faultstring");
            throw new IOException(reason != null ? reason.getTextContent() : "SOAP fault");
        }
        SoapObject result = new SoapObject(response.getNamespaceURI(), response.getLocalName());
        for (Node n = response.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                // Each child element becomes the String of its whole text, so a nested element is
                // flattened into one string; ksoap2 instead gives SoapPrimitive values and nested
                // SoapObjects.
                result.addProperty(n.getLocalName(), n.getTextContent());
            }
        }
        bodyIn = result;
    }

    /** First child element with this local name (any name when null). */
    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
