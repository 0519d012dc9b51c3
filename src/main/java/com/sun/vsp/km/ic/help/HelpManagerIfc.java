/*
 * Combines the help-topic and framework-object contracts and adds looking up a topic by path.
 */
package com.sun.vsp.km.ic.help;

import com.sun.vsp.km.framework.KMObjectIfc;

public interface HelpManagerIfc
        extends HelpTopicIfc, KMObjectIfc {

    public HelpTopic getTopicFromPath(String topic_path);

} //HelpManagerIfc
