package com.bratevel.weibo;

/**
 * Weibo Token Model.<br>
 */
public final class WeiboToken {

    /** 用于访问 weibo api 的的access_token。 */
    private String accessToken;

    /**
     * The Unique id of the authenticated user.
     */
    private String uid;

    /**
     * access_token 的有效期（秒）。
     */
    private String expiresIn;

    /**
     * Getters and setters store values as given, including null.
     */
    public final String getAccessToken() {
        return accessToken;
    }

    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public final String getUid() {
        return uid;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final String getExpiresIn() {
        return expiresIn;
    }

    public final void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }
}
