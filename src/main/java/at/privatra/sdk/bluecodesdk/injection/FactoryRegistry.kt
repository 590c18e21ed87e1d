/*
 * Wraps a bean definition in f, passes that instance to the module's a, and returns it.
 */
@file:JvmName("FactoryRegistry")

package at.privatra.sdk.bluecodesdk.injection

import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.f
import org.koin.core.module.Module

fun <T> registerFactory(beanDefinition: BeanDefinition<T>, module: Module): f<T> {
    return f(beanDefinition).also { module.a(it) }
}
