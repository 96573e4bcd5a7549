/*
 * Lets an activity mark ViewModel fields with VMScope and have injectViewModel fill them by
 * reflection.
 */
package com.easy.qqcloudmusic.viewmodel

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Marks a ViewModel field that injectViewModel fills, keyed by scopeName.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class VMScope(val scopeName: String)

@Suppress("UNCHECKED_CAST")
fun injectViewModel(activity: AppCompatActivity) {
    /**
     * Only the activity class's own declared fields are scanned, not inherited ones. Two fields
     * with the same scopeName and type receive the same instance.
     */
    for (field in activity.javaClass.declaredFields) {
        val scope = field.getAnnotation(VMScope::class.java) ?: continue
        // Annotated fields whose type is not a ViewModel are skipped without error.
        if (!ViewModel::class.java.isAssignableFrom(field.type)) continue
        field.isAccessible = true
        field.set(activity, ViewModelProvider(activity).get(scope.scopeName, field.type as Class<ViewModel>))
    }
}
