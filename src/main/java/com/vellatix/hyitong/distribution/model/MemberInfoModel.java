package com.vellatix.hyitong.distribution.model;

/**
 * 切换账号（switchToTargetAccount）返回的会员信息：字段与登录返回的 {@link UserModel} 相同。
 */
public class MemberInfoModel extends UserModel {

	private static final long serialVersionUID = 1L;
}
