/*
 * Attribute tree node that also records a DOM node type, which XMLCheckResults reads to write the
 * value as a text node or a CDATA section.
 */
package com.sun.vsp.km.ic.validator;

import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Node;

public class XMLCheckAttributeImpl implements CheckAttributeIfc
{
    protected Vector children = new Vector();

    protected XMLCheckAttributeImpl parent;

    protected String name;
    protected String value;
    /**
     * Constructors that take no type pass TEXT_NODE explicitly.
     */
    protected short nodeType = Node.TEXT_NODE;

    public XMLCheckAttributeImpl( String name,
        String value,
        short nodeType )
    {
        this.name = name;
        this.nodeType = nodeType;
        this.value = value;
    }

    public XMLCheckAttributeImpl( String name, String value )
    {
        this( name, value, Node.TEXT_NODE);
    }
    public XMLCheckAttributeImpl( String name )
    {
        // A name-only attribute has a null value, and XMLCheckResults writes no element for a null
        // value.
        this(name,  null);
    }
    public XMLCheckAttributeImpl( String name, short nodeType )
    {
        this(name, null, nodeType);
    }

    public void addChild( XMLCheckAttributeImpl child )
    {
        children.add( child );
    }

    public String getValue()
    {
        return value;
    }

    public void setValue( String value )
    {
        this.value = value;
    }

    public boolean hasChildren()
    {
        // True once addChild has been called at least once.
        return children.size() > 0;
    }

    public Iterator getChildren()
    {
        return children.iterator();
    }

    public String getName()
    {
        return name;
    }
    public short getNodeType()
    {
        return nodeType;
    }

}
