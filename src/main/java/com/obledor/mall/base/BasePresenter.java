package com.obledor.mall.base;

/**
 * presenter基类
 */
public interface BasePresenter {


}
