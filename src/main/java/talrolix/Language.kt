/*
 * Language entity pairing a language id string with a display name.
 */
package talrolix

class Language(id:Int, val languageId:String, val name:String): GenericEntity(id, GenericEntityType.LANGUAGE, null)
