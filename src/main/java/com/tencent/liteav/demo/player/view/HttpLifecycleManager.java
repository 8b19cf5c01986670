/*
 * bind adds a fresh observer to the owner's lifecycle on each call, so binding twice registers two
 * observers whose onStateChanged is empty.
 */
package com.tencent.liteav.demo.player.view;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 生命周期观察者，目前不处理任何生命周期事件
 */
public final class HttpLifecycleManager implements LifecycleEventObserver {

    /**
     * 绑定
     */
    public static void bind(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(new HttpLifecycleManager());
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {

    }
}
