/*
 * Keeps an in-memory language list and a current selection, and answers every query by calling the
 * callback straight away rather than asynchronously. Setting a language records it and then
 * announces the change on InformationBus.
 */
package handlers

import api.HandlerAPI
import api.LanguageAPI
import talrolix.Error
import talrolix.Language
import data_type.GList
import listeners.AsyncDataReceiver
import listeners.AsyncReceiver
import utils.information_bus.InformationBus
import utils.information_bus.events.LanguageChangedEvent

open class LanguageHandler<L: Language>: HandlerAPI, LanguageAPI<L> {


    /**
     * Starts empty, so counts are zero and lookups fail until a subclass fills it.
     */
    protected var languages: GList<L> = GList<L>()
    /**
     * Stays null until setLanguage is called.
     */
    protected var currentLanguage: L? = null

    override fun getLanguageCount(callback: AsyncDataReceiver<Int>?) {
        callback?.onReceive(languages.size())
    }

    /**
     * Does a linear scan in which the first language whose languageId equals the argument wins; if
     * none matches, onFailed gets a 404 error.
     */
    override fun getLanguageById(languageId: String?, callback: AsyncDataReceiver<L>?) {
        for (language in languages.value ) {
            if (language!!.languageId == languageId) {
                callback?.onReceive(language)
                return
            }
        }
        callback?.onFailed(Error(404, "Language not found."))
    }

    /**
     * The index goes straight to languages.value without any range check.
     */
    override fun getLanguageByIndex(index: Int, callback: AsyncDataReceiver<L>?) {
        callback?.onReceive(languages.value[index])
    }

    override fun getCurrentLanguage(callback: AsyncDataReceiver<L>?) {
        // If no language has been set yet, the callback is never invoked.
        currentLanguage?.let { callback?.onReceive(it) }
    }

    /**
     * The callback is notified before the LanguageChangedEvent is submitted to the bus.
     */
    override fun setLanguage(language: L, callback: AsyncReceiver?) {
        currentLanguage = language
        callback?.onSuccess()
        InformationBus.submitEvent(LanguageChangedEvent(currentLanguage as Language))
    }

    override fun setup() {
        TODO("Not yet implemented")
    }

    override fun dispose() {
        TODO("Not yet implemented")
    }

    override fun getTranslation(
        language: L,
        termId: String?,
        callback: AsyncDataReceiver<String>?
    ) {
        TODO("Not yet implemented")
    }


}
