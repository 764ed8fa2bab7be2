/*
 * Keeps categories grouped by an integer type and offers each lookup in two forms. The blocking
 * form returns the value, nullable where nothing may be found, and the Async form hands it to a
 * callback. Subcategory queries are scoped to one parent category id.
 */
package api

import talrolix.EntityCategory

import data_type.GList

import listeners.AsyncDataReceiver

interface CategoryAPI {

    fun registerCategory(type: Int, category: EntityCategory): Boolean
    fun unregisterCategory(type: Int, category: EntityCategory): Boolean
    fun getCategoryListAsync(type: Int, callback: AsyncDataReceiver<GList<EntityCategory>>)
    fun getCategoryList(type: Int): GList<EntityCategory>?
    fun getCategoryListByHierarchyLevelAsync(type: Int, hierarchyLevel: Int, callback: AsyncDataReceiver<GList<EntityCategory>>)
    fun getCategoryListByHierarchy(type: Int, hierarchyLevel: Int): GList<EntityCategory>?
    fun getCategoryCountAsync(type: Int, callback: AsyncDataReceiver<Int>)
    fun getCategoryCount(type: Int): Int
    /**
     * Index-based and id-based lookups are separate methods, so an index must not be passed where
     * an id is expected.
     */
    fun getCategoryByIndexAsync(type: Int, index: Int, callback: AsyncDataReceiver<EntityCategory>)
    fun getCategoryByIndex(type: Int, index: Int): EntityCategory?
    fun getCategoryByIdAsync(type: Int, id: Int, callback: AsyncDataReceiver<EntityCategory>)
    fun getCategoryById(type: Int, id: Int): EntityCategory?
    fun getSubcategoryListByParentCategoryAsync(type: Int, parentCategoryId: Int, callback: AsyncDataReceiver<GList<EntityCategory>>)
    fun getSubcategoryListByParentCategory(type: Int, parentCategoryId: Int): GList<EntityCategory>?
    fun getSubcategoryCountAsync(type: Int, parentCategoryId: Int, callback: AsyncDataReceiver<Int>?)
    fun getSubcategoryCount(type: Int, parentCategoryId: Int): Int
    fun getSubcategoryByParentAndIndexAsync(type: Int, parentCategoryId: Int, index: Int, callback: AsyncDataReceiver<EntityCategory>)
    fun getSubcategoryByParentAndIndex(type: Int, parentCategoryId: Int, index: Int): EntityCategory?
}
