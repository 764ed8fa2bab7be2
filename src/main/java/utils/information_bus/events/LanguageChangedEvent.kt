/*
 * Event of type LANGUAGE_CHANGED; getData(0) returns the given language.
 */
package utils.information_bus.events

import talrolix.Language

import utils.information_bus.Event

class LanguageChangedEvent(language: Language) : Event(Events.LANGUAGE_CHANGED, language)
