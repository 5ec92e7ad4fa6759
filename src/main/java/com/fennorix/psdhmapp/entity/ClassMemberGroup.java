/*
 * Pairs a tag with its list of Member entries; both have getters only, so nothing in this class
 * fills them.
 */
package com.fennorix.psdhmapp.entity;

import java.util.List;

public class ClassMemberGroup {
    private String tag;
    private List<Member> memberList;

    public String getTag() {
        return tag;
    }

    public List<Member> getMemberList() {
        return memberList;
    }
}
