/*
 * Wraps a single member flag string with a getter and a setter; the flag is null until set.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;

public class MemberModel implements Serializable {
    private String memberFlag;

    public String getMemberFlag() {
        return memberFlag;
    }

    public void setMemberFlag(String memberFlag) {
        this.memberFlag = memberFlag;
    }

}
