package com.sun.vsp.km.ic.collector.inputsource;

import com.sun.eras.kae.facts.Fact;
import com.sun.vsp.km.ic.collector.ColMessageLookup;
import com.sun.vsp.km.ic.collector.iccol.ResultCreationException;
import com.sun.vsp.km.ic.query.QueryObject;
import com.sun.vsp.km.util.KMLogger;
import com.sun.vsp.km.util.XMLUtil;

import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Creates the fact that the Collector will return.
 */

public class FactCreator {

    /**
     * create result.
     */
    public Fact createResult(NodeList result,
            QueryObject query,
            Fact oldFact,
            String type)
        throws ResultCreationException {

            // Only the first node of the result is read; any further nodes are ignored.
            Node node = result.item(0);

            /**
             * Determine the slot name for the query object, and set the
             * property accordingly.
             */
             String attribute = null;
             try {
                 // The slot name comes from the translator entry whose table and property match
                 // the query object. It is null when no single slot holds both.
                 attribute = ISTranslator.getSlotName(query);
             } catch (TranslationException e) {
                 /*
                  * Since there was a problem creating the result, an exception
                  * is thrown up to the original source of the call,
                  */
                 throw new ResultCreationException(e.getMessage());
             }

            /**
             * If the slot requested for is a string.
             */
            if (type.equals("string")) {
                // With no property name the query targets the whole record, so the slot takes the
                // node's "id" attribute instead of its text.
                if (query.getPropertyName() == null) {
                    oldFact.set(attribute,
                            XMLUtil.getAttributeValue(node,"id"));
                } else {
                    oldFact.set(attribute,
                            XMLUtil.getTextFromNode(node));
                }

            } else /**
             * If the slot requested is a boolean type.
             */
            if (type.equals("boolean")) {
                // Boolean.valueOf is true only for "true" in any letter case. Any other text,
                // including null, gives false.
                boolean value = Boolean.valueOf(
                        XMLUtil.getTextFromNode(node)).booleanValue();
                oldFact.set(attribute, value);

            } else /**
             * If slot requested for is integer.
             */
            if (type.equals("integer")) {
                // Long.parseLong throws NumberFormatException on null or non-numeric text. It is
                // not caught here and reaches the caller unchecked.
                long intVal =
                    Long.parseLong(XMLUtil.getTextFromNode(node));
                oldFact.set(attribute, intVal);

            } else /**
                     * If slot requested for is a list
             */
            if (type.equals("list")) {
                Vector values = new Vector();
                // Consecutive commas yield no empty tokens, and each token is trimmed: "a, b,,c"
                // becomes [a, b, c].
                StringTokenizer st =
                    new StringTokenizer(XMLUtil.getTextFromNode(node), ",");
                while (st.hasMoreTokens()) {
                    values.addElement(st.nextToken().trim());
                }
                oldFact.set(attribute, values);

            } else

            /**
                 * If slot requested for is real.
                 */
            if (type.equals("real")) {
                // Bad text throws NumberFormatException and null text throws NullPointerException,
                // neither caught here.
                Double oValue =new Double(XMLUtil.getTextFromNode(node));
                double dValue = oValue.doubleValue();
                oldFact.set(attribute,dValue);
            } else {
                /**
                * If slot type is Unrecognized.
                */
                KMLogger.log(KMLogger.WARNING, "com.sun.vsp.km" +
                    ".ic.collector.iccol.resultcreator.FactCreator",
                    "createResult()",
                    ColMessageLookup.getMessage(108L) +
                    type + "'");
                // The fact is left unchanged, because set is never reached for an unknown type.
                throw new ResultCreationException();
            }

            // The same fact passed in is returned, now updated.
            return oldFact;
    }

}
