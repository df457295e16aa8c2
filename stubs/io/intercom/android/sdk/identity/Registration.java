// Stand-in for Intercom's Registration: an identified user's id and attributes.
package io.intercom.android.sdk.identity;

import io.intercom.android.sdk.UserAttributes;

/**
 * Lacks Intercom's Registration.create() factory and email.
 */
public class Registration {
    private String userId;
    private UserAttributes attributes;

    public Registration withUserId(String id) {
        userId = id;
        return this;
    }

    public Registration withUserAttributes(UserAttributes userAttributes) {
        attributes = userAttributes;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public UserAttributes getAttributes() {
        return attributes;
    }
}
