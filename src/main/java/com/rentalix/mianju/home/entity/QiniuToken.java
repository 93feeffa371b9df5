package com.rentalix.mianju.home.entity;

/**
 * An upload token: the token, the folder keys go under (savepath), the host that serves the
 * uploaded files (cdnhost: cdnhost + key is a file's address), and when it runs out (expire,
 * seconds since the epoch).
 */
public class QiniuToken {

    private String token;
    private String savepath;
    private String cdnhost;
    private long expire;

    public String getToken() {
        return token;
    }

    public String getSavepath() {
        return savepath;
    }

    public String getCdnhost() {
        return cdnhost;
    }

    public long getExpire() {
        return expire;
    }

    /**
     * An expire of 0 or less never runs out. With expire 1700000000, the token counts as expired
     * from that second on, because milliseconds are divided by 1000 to compare in seconds.
     */
    public boolean isExpired() {
        return expire > 0 && System.currentTimeMillis() / 1000 >= expire;
    }
}
