/*
 * Holds profile counters and two status strings, filled by Gson or the five-argument constructor.
 * No field carries an annotation, so each one reads the JSON key of its own name under Gson's
 * default naming. Counts stay as text: a JSON 42 arrives as "42".
 */
package com.dalritix.bkkbn.android.network.dto;

import java.io.Serializable;

public class DtoUserProfileData implements Serializable {

    public String total_post;
    public String total_follow;
    public String total_follower;
    public String verified;
    /**
     * follow is kept as whatever string the server sends, so a JSON boolean arrives as "true" or
     * "false". Callers must compare against that exact text.
     */
    public String follow;

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public void setTotal_follow(String total_follow) {
        this.total_follow = total_follow;
    }

    public void setTotal_follower(String total_follower) {
        this.total_follower = total_follower;
    }

    public void setTotal_post(String total_post) {
        this.total_post = total_post;
    }

    public void setVerified(String verified) { this.verified = verified; }

    public DtoUserProfileData(String total_post, String total_follow, String total_follower, String verified, String follow) {
        super();
        this.total_post = total_post;
        this.total_follow = total_follow;
        this.total_follower = total_follower;
        this.verified = verified;
        this.follow = follow;
    }

    public String getTotal_post(){
        return total_post;
    }
    public String getTotal_follow() {
        return total_follow;
    }

    public String getTotal_follower() {
        return total_follower;
    }

    public String getVerified() { return verified; }

    public String getFollow() { return follow; }

    /**
     * Gson builds instances through this constructor, leaving absent keys null.
     */
    public DtoUserProfileData() { super(); }
}
