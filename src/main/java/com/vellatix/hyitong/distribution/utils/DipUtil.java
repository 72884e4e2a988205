package com.vellatix.hyitong.distribution.utils;

/**
 * dp/px 换算，同 {@link DisplayUitl}（DipUtil.dip2px 即 DisplayUitl.dip2px）。
 */
public class DipUtil extends DisplayUitl {
}
