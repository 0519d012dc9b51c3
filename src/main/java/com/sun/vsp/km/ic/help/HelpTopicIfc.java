/*
 * Read-only view of a help topic: its name, text, path, parent, and sub topics by index or by
 * name.
 */
package com.sun.vsp.km.ic.help;

public interface HelpTopicIfc {

    public HelpTopic getSubTopicByIndex(int index);

    public HelpTopic getSubTopicByName(String topicName);

    public int subTopicCount();

    public String getTopicPath();

    public boolean hasContent();

    public String getTopicContent();

    public String getTopicDescription();

    public String getTopicName();

    public HelpTopic getParentTopic();
}
