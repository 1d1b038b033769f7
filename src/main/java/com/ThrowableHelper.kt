/*
 * Reaches Throwable's suppressed-exception methods by reflection, looking them up once when the
 * nested object is first used. If a method isn't found, adding does nothing and reading yields an
 * empty list.
 */
package com

import java.lang.reflect.Method

/**
 * Доступ к подавленным исключениям Throwable через рефлексию.
 */
open class ThrowableHelper {
  /**
   * Методы Throwable, найденные через рефлексию; null, если метода нет.
   */
  object SuppressedMethods {
    val addSuppressedMethod: Method?
    val getSuppressedMethod: Method?

    init {
      var asm: Method? = null
      var gsm: Method? = null

      // getMethods lists public methods, including inherited ones.
      val methods = Throwable::class.java.methods
      for (m in methods) {
        if (m.name == "addSuppressed") {
          val params = m.parameterTypes
          // нужен вариант с единственным параметром типа Throwable
          if (params.size == 1 && params[0] == Throwable::class.java) {
            asm = m
            break
          }
        }
      }

      // Takes the first getSuppressed found, without checking its parameters.
      for (m in methods) {
        if (m.name == "getSuppressed") {
          gsm = m
          break
        }
      }

      addSuppressedMethod = asm
      getSuppressedMethod = gsm
    }
  }

  open fun addSuppressed(receiver: Throwable, exception: Throwable): Unit {
    SuppressedMethods.addSuppressedMethod?.invoke(receiver, exception)
  }

  open fun suppressedExceptions(e: Throwable): List<Throwable> {
    var supressed: List<Throwable> = emptyList()
    SuppressedMethods.getSuppressedMethod?.invoke(e)?.let {
      @Suppress("UNCHECKED_CAST")
      supressed = (it as Array<Throwable>).asList()
    }
    return supressed
  }
}
