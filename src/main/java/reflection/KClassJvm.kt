/*
 * Converts between Kotlin KClass objects and Java Class objects through the Kotlin JVM runtime.
 * java and javaObjectType both cast the receiver to the runtime's class container and read its
 * jClass. javaObjectType then replaces a primitive class with its wrapper by matching the
 * primitive's name. kotlin runs the other way through the runtime's Reflection factory.
 */
package reflection

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

/**
 * The cast only succeeds for KClass instances made by the Kotlin JVM runtime.
 */
public val <T : Any> KClass<T>.java: Class<T>
    /**
     * Erasure leaves the cast to Class<T> unchecked, hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    get() = (this as ClassBasedDeclarationContainer).jClass as Class<T>

/**
 * Primitives map to their boxed class, e.g. Int::class gives java.lang.Integer, not int;
 * String::class is returned as is.
 */
public val <T : Any> KClass<T>.javaObjectType: Class<T>
    @Suppress("UNCHECKED_CAST")
    get() {
        val thisJClass = (this as ClassBasedDeclarationContainer).jClass
        // Arrays, wrapper classes and all other reference types are already object types and come
        // back unchanged.
        if (!thisJClass.isPrimitive) {
            return thisJClass as Class<T>
        }
        // Primitive classes are mapped to their boxed counterparts
        return when (thisJClass.name) {
            "double" -> Class.forName("java.lang.Double")
            "int" -> Class.forName("java.lang.Integer")
            "byte" -> Class.forName("java.lang.Byte")
            "char" -> Class.forName("java.lang.Character")
            "long" -> Class.forName("java.lang.Long")
            "void" -> Class.forName("java.lang.Void")
            "boolean" -> Class.forName("java.lang.Boolean")
            "float" -> Class.forName("java.lang.Float")
            "short" -> Class.forName("java.lang.Short")
            else -> thisJClass
        } as Class<T>
    }

/**
 * Inverse of java; goes through Reflection.getOrCreateKotlinClass.
 */
public val <T : Any> Class<T>.kotlin: KClass<T>
    @Suppress("UNCHECKED_CAST")
    get() = Reflection.getOrCreateKotlinClass(this) as KClass<T>
