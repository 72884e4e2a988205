package com.vellatix.hyitong.distribution.model;

/**
 * 手机通讯录中的一个联系人（姓名、手机号），同步通讯录时按批上传。
 * 上传成功后用 List.removeAll 去掉已上传的，所以按内容判断相等。
 */
public class ContactInfoModel {

    private String memberName;
    private String mobile;

    public ContactInfoModel(String memberName, String mobile) {
        this.memberName = memberName;
        this.mobile = mobile;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContactInfoModel)) {
            return false;
        }
        ContactInfoModel other = (ContactInfoModel) o;
        return (memberName == null ? other.memberName == null : memberName.equals(other.memberName))
                && (mobile == null ? other.mobile == null : mobile.equals(other.mobile));
    }

    @Override
    public int hashCode() {
        int result = memberName == null ? 0 : memberName.hashCode();
        return 31 * result + (mobile == null ? 0 : mobile.hashCode());
    }
}
