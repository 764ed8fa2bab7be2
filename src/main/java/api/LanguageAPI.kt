/*
 * Enumerates languages by count and index or by string id, switches the current language, and
 * fetches a term's translation for a given language, all through nullable callbacks.
 */
package api

import talrolix.Language

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

interface LanguageAPI<T: Language> {

    fun getLanguageCount(callback: AsyncDataReceiver<Int>?)
    fun getLanguageById(languageId: String?, callback: AsyncDataReceiver<T>?)
    fun getLanguageByIndex(index: Int, callback: AsyncDataReceiver<T>?)
    fun getCurrentLanguage(callback: AsyncDataReceiver<T>?)
    fun setLanguage(language: T, callback: AsyncReceiver?)
    fun getTranslation(language: T, termId: String?, callback: AsyncDataReceiver<String>?)
}
