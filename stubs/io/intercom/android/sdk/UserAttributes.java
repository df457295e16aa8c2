// Stand-in for Intercom's UserAttributes: holds the user id and custom attributes given to it.
package io.intercom.android.sdk;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class UserAttributes {
    private final String userId;
    private final Map<String, Object> customAttributes;

    UserAttributes(String userId, Map<String, Object> customAttributes) {
        this.userId = userId;
        this.customAttributes = Collections.unmodifiableMap(customAttributes);
    }

    public String getUserId() {
        return userId;
    }

    public Map<String, Object> getCustomAttributes() {
        return customAttributes;
    }

    /**
     * Keeps only the user id and custom attributes; Intercom's builder also takes name, email and
     * more.
     */
    public static class Builder {
        private String userId;
        private final Map<String, Object> customAttributes = new LinkedHashMap<>();

        public Builder withUserId(String id) {
            userId = id;
            return this;
        }

        public Builder withCustomAttributes(Map<String, ?> attributes) {
            if (attributes != null) customAttributes.putAll(attributes);
            return this;
        }

        public UserAttributes build() {
            return new UserAttributes(userId, customAttributes);
        }
    }
}
