package com.elbelia.module.evenbusEntity;

/**
 * 登出事件
 */
public class LoginOutEvent{
}
