/*
 * Member of a list, such as a class member: id and name can be read and written, the text des is
 * only read, and the two type fields are only set.
 */
package com.fennorix.psdhmapp.entity;

public class Member {
    private String memberId;
    private String memberName;
    /**
     * des has a getter but no setter, so this class never writes it.
     */
    private String des;
    /**
     * The type is text, while dataType below is a separate int; neither is read back here.
     */
    private String type;
    private int dataType;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getDes() {
        return des;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
