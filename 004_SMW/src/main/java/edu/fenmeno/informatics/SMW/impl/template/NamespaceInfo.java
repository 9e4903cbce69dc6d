/*
 * Plain holder for four namespace-related public strings, null by default and set together by the
 * constructor in argument order.
 */
package edu.fenmeno.informatics.SMW.impl.template;

public class NamespaceInfo
{
    public String givenns    = null;
    public String uri        = null;
    public String content    = null;
    public String userns     = null;

    public NamespaceInfo(String gns, String guri, String gcont, String uns)
    {
        this.givenns  = gns;
        this.uri      = guri;
        this.content  = gcont;
        this.userns   = uns;
   }
}
