package com.lanlenex.cnamecard.chat.conversation.model;

import java.io.Serializable;

/**
 * A group aggregate (several groups that receive one message together), handed to ForwardActivity
 * as the "data" extra.
 */
public class GroupAggreationResponse {

    public static class DataBean implements Serializable {
        private String groupAggregateName;
        private String groupIDs;

        public String getGroupAggregateName() {
            return groupAggregateName;
        }

        public String getGroupIDs() {
            return groupIDs;
        }
    }
}
