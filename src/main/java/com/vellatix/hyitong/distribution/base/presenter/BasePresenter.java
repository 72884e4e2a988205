package com.vellatix.hyitong.distribution.base.presenter;

/**
 * Common superclass of the presenters; it holds no state of its own.
 */
public abstract class BasePresenter {
}
