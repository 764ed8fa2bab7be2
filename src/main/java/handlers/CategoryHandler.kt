/*
 * Keeps an in-memory registry of categories for each integer type, in two shapes: a flat list of
 * categories unique by id, and a hierarchy of levels holding (category, parent) pairs.
 * scanCategories fills both by reading each entity's categoryIds as a path from the root. Each id
 * goes into the flat list and into the level equal to its position, with the previous id as its
 * parent. Lookups read the flat list by index or id, or read the hierarchy by level or parent id.
 * Their async versions report through onReceive, or through onFailed with a 404 error. Registering
 * and unregistering need setup() first, but lookups ignore isRunning.
 */
package handlers

import api.CategoryAPI
import api.HandlerAPI

import talrolix.EntityCategory
import talrolix.Error
import talrolix.GenericEntity

import data_type.GList
import data_type.GMap
import data_type.GPair

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

open class CategoryHandler(
    dataProvider: DataProvider<*>
) : BaseHandler(dataProvider), HandlerAPI, CategoryAPI {
    /**
     * Gates registerCategory, unregisterCategory and registerCategoryDependency, which all return
     * false while it is false; no read method checks it.
     */
    var isRunning: Boolean = false
    // ----------------------------------------------
    //                  CATEGORY
    // ----------------------------------------------
    var categoryList = GMap<Int, GList<EntityCategory>>()
        protected set
    /**
     * Keyed by type; the middle list is indexed by hierarchy level and each inner list holds
     * (category, parent) pairs, where the parent is null at level 0.
     */
    var hierarchyCategoryList = GMap<Int, GList<GList<GPair<EntityCategory, EntityCategory?>>>>()
        protected set

    //region [INIT]
    override fun setup() {
        isRunning = true
    }

    override fun dispose() {
        // Empties both maps but keeps the same map objects; any registration after this returns
        // false until setup() runs again.
        categoryList.clear()
        hierarchyCategoryList.clear()

        isRunning = false
    }
    /**
     * The base implementation does nothing and never invokes the callback.
     */
    open fun init(callback: AsyncReceiver) {

    }
//endregion

//region [METHODS]

    override fun registerCategory(type: Int, category: EntityCategory): Boolean {
        // Before setup or after dispose this quietly reports "not added" rather than failing.
        if (!isRunning) return false

        // Creating the list on first use of a type is what makes the get(type)!! below non-null.
        if (!categoryList.contains(type)) categoryList.add(type, GList())
        var isExisting: Boolean = false

        // Duplicates are judged by id only, so a second category with the same id but a different
        // name is rejected with false.
        for (item in categoryList.get(type)!!.value) {
            if (item.id == category.id) {
                isExisting = true
            }
        }

        if (!isExisting) {
            val tempCategories = categoryList.get(type)
            tempCategories!!.add(category)

            categoryList.add(type, tempCategories)
            return true
        }
        return false
    }

    override fun unregisterCategory(type: Int, category: EntityCategory): Boolean {
        if (!isRunning) return false

        //============== UNREGISTER CATEGORY ==============//
        var isUnregistered: Boolean = false

        // A type never registered in the flat list returns false here, before the hierarchy is
        // searched at all.
        if (categoryList.contains(type)) {
            var isExisting: Boolean = false
            var toRemove: EntityCategory? = null

            for (item in categoryList.get(type)!!.value) {
                if (item.id == category.id) {
                    isExisting = true
                    toRemove = item
                }
            }

            if (isExisting) {
                // Removes the stored item whose id matched, not the passed-in object, which may be
                // a different instance.
                categoryList.get(type)!!.remove(toRemove!!)
                isUnregistered = true
            }
        } else return false

        //============== UNREGISTER HIERARCHY ==============//
        for (item in hierarchyCategoryList.get(type)?.value.orEmpty()) {
            var toRemove: GPair<EntityCategory, EntityCategory?>? = null
            var isExisting: Boolean = false

            for (categoryInHierarchy in item.value) {
                // Each level holds at most one pair per id, because registerCategoryDependency
                // rejects duplicates per level, so at most one pair per level is removed.
                if (categoryInHierarchy.first!!.id == category.id) {
                    isExisting = true
                    toRemove = categoryInHierarchy
                }
            }

            if (isExisting) {
                //Handles: Type + HierarchyCat + Category
                item.remove(toRemove!!)
                isUnregistered = true
            }
        }
        // True if the category was removed from the flat list, from any hierarchy level, or from
        // both.
        return isUnregistered
    }

    /**
     * Adds (category, parent) at the given level, creating that level if it doesn't exist yet. An
     * id already on that level is rejected regardless of parent, so the first parent seen wins.
     * For example, paths [1,2] then [3,2] store (2,1) at level 1 and reject (2,3), so 2 never
     * lists as a subcategory of 3.
     */
    private fun registerCategoryDependency(
        type: Int,
        hierarchyLevel: Int,
        category: EntityCategory,
        parentCategory: EntityCategory?
    ): Boolean {
        if (!isRunning) return false

        if (!hierarchyCategoryList.contains(type)) hierarchyCategoryList.add(type, GList())

        var isExisting: Boolean = false

        //Check it is existing hierarchy level
        if (hierarchyCategoryList.get(type)!!.size() == 0)
            hierarchyCategoryList.get(type)!!.addOnIndex(hierarchyLevel, GList())
        else if (hierarchyLevel >= hierarchyCategoryList.get(type)!!.size())
            hierarchyCategoryList.get(type)!!.addOnIndex(hierarchyLevel, GList())

        //Check it is existing category
        var i = 0
        // The counter i selects the level at position hierarchyLevel; only that level is checked
        // for the id.
        for (categoryList in hierarchyCategoryList.get(type)!!.value) {
            if (i == hierarchyLevel)
                for (item in categoryList.value) if (item.first!!.id == category.id) isExisting = true
            i++
        }

        i = 0
        if (!isExisting) {
            for (categoryList in hierarchyCategoryList.get(type)!!.value) {
                if (i == hierarchyLevel)
                    categoryList.add(GPair(category, parentCategory))
                i++
            }
            return true

        }
        return false
    }

    override fun getCategoryByIndexAsync(
        type: Int,
        index: Int,
        callback: AsyncDataReceiver<EntityCategory>
    ) {
        if (!categoryList.contains(type))
            callback.onFailed(Error(404, "Category not found"))
        else
            callback.onReceive(categoryList.get(type)!!.get(index) ?: return callback.onFailed(Error(404, "Category not found")))
    }

    override fun getCategoryByIndex(type: Int, index: Int): EntityCategory? {
        return if (!categoryList.contains(type)) null else categoryList.get(type)!!.get(index)
    }

    override fun getCategoryCountAsync(type: Int, callback: AsyncDataReceiver<Int>) {
        if (!categoryList.contains(type))
            callback.onFailed(Error(404, "Category not found"))
        else
            callback.onReceive(categoryList.get(type)!!.size())
    }

    override fun getCategoryCount(type: Int): Int {
        // Unlike the async version, an unknown type gives 0 instead of a failure.
        return if (!categoryList.contains(type)) 0 else categoryList.get(type)!!.size()
    }


    override fun getCategoryListAsync(
        type: Int,
        callback: AsyncDataReceiver<GList<EntityCategory>>
    ) {
        if (!categoryList.contains(type))
            callback.onFailed(Error(404, "Category not found"))
        else {
            // Builds a fresh GList from the stored items rather than handing out the stored list
            // itself.
            val list = GList<EntityCategory>()

            for (item in categoryList.get(type)!!.value)
                list.addElement(item)


            callback.onReceive(list)
        }
    }

    override fun getCategoryList(type: Int): GList<EntityCategory>? {
        if (!categoryList.contains(type))
            return null
        else {
            val list = GList<EntityCategory>()

            for (item in categoryList.get(type)!!.value)
                list.addElement(item)


            return list
        }
    }


    override fun getCategoryListByHierarchyLevelAsync(
        type: Int,
        hierarchyLevel: Int,
        callback: AsyncDataReceiver<GList<EntityCategory>>
    ) {
        val result = GList<EntityCategory>()

        // A missing type or a missing level both end in onFailed; item.first!! assumes every
        // stored pair has a category.
        for (item in (hierarchyCategoryList.get(type)
            ?.get(hierarchyLevel) ?: return callback.onFailed(Error(404, "Category not found"))).value) {
            result.add(item.first!!)
        }

        val list = GList<EntityCategory>()

        // Copies the collected categories into a second new list before delivering it.
        for (item in result.value) list.addElement(item)

        callback.onReceive(list)
    }

    override fun getCategoryListByHierarchy(
        type: Int,
        hierarchyLevel: Int
    ): GList<EntityCategory>? {
        val result = GList<EntityCategory>()

        // Same walk as the async version, but a missing type or level returns null.
        for (item in (hierarchyCategoryList.get(type)
            ?.get(hierarchyLevel) ?: return null).value) {
            result.add(item.first!!)
        }

        val list = GList<EntityCategory>()

        for (item in result.value) list.addElement(item)

        return list
    }

    override fun getCategoryByIdAsync(
        type: Int, id: Int,
        callback: AsyncDataReceiver<EntityCategory>
    ) {
        if (!categoryList.contains(type))
            callback.onFailed(Error(404, "Category not found"))
        else {
            // Linear scan; the first category with a matching id is delivered.
            for (category in categoryList.get(type)!!.value) {
                if (category.id == id) {
                    callback.onReceive(category)
                    return
                }
            }
            callback.onFailed(Error(404, "Category not found"))
        }
    }

    override fun getCategoryById(type: Int, id: Int): EntityCategory? {
        // Prints a trace line on every call, plus one per category scanned.
        println("########### GET CATEGORY BY ID ENETERED $type $id")
        if (!categoryList.contains(type)) {
            println("############ NOT CONTAINING REQURESTED TYPE")
            return null
        } else {
            for (category in categoryList.get(type)!!.value) {
                println("########## LOOP CATEGORY ${category.id} $id")
                if (category.id == id)
                    return category
            }

            return null
        }
    }

    override fun getSubcategoryListByParentCategoryAsync(
        type: Int,
        parentCategoryId: Int,
        callback: AsyncDataReceiver<GList<EntityCategory>>
    ) {
        var result = getSubcategoryListByParentCategory(type, parentCategoryId)
        // Only an unknown type gives null; a known parent with no children arrives as an empty
        // list through onReceive.
        if (result != null) callback.onReceive(result)
        else callback.onFailed(Error(404, "Subcategory list not found."))
    }

    override fun getSubcategoryListByParentCategory(
        type: Int,
        parentCategoryId: Int
    ): GList<EntityCategory>? {
        val result = GList<EntityCategory>()

        // Collects children from all levels, unique by id, in first-seen order; returns null only
        // when the type has no hierarchy.
        for (it in hierarchyCategoryList.get(type)?.value ?: return null) {
            for (categoryPairInHierarchy in it.value) {
                var toAdd: EntityCategory? = null
                var isExisting: Boolean = false

                if (categoryPairInHierarchy.second != null && categoryPairInHierarchy.second!!.id == parentCategoryId)
                    toAdd = categoryPairInHierarchy.first

                if (toAdd != null)
                    for (existingCategory in result.value)
                        if (existingCategory.id == toAdd?.id)
                            isExisting = true

                if (!isExisting && toAdd != null)
                    result.add(toAdd)
            }
        }

        val list = GList<EntityCategory>()

        for (item in result.value) list.addElement(item)

        return list
    }

    override fun getSubcategoryCountAsync(
        type: Int,
        parentCategoryId: Int,
        callback: AsyncDataReceiver<Int>?
    ) {
        // The callback is optional; an unknown type is delivered as 0, never as a failure.
        callback?.onReceive(getSubcategoryCount(type, parentCategoryId))
    }

    /**
     * Repeats the same deduplicating scan as getSubcategoryListByParentCategory and returns only
     * its size.
     */
    override fun getSubcategoryCount(type: Int, parentCategoryId: Int): Int {
        val result = GList<EntityCategory>()

        for (it in hierarchyCategoryList.get(type)?.value ?: return 0) {
            for (categoryPairInHierarchy in it.value) {
                var toAdd: EntityCategory? = null
                var isExisting: Boolean = false

                if (categoryPairInHierarchy.second != null && categoryPairInHierarchy.second!!.id == parentCategoryId)
                    toAdd = categoryPairInHierarchy.first

                if (toAdd != null)
                    for (existingCategory in result.value)
                        if (existingCategory.id == toAdd?.id)
                            isExisting = true

                if (!isExisting && toAdd != null)
                    result.add(toAdd)
            }
        }

        return result.size()
    }

    override fun getSubcategoryByParentAndIndexAsync(
        type: Int, parentCategoryId: Int, index: Int,
        callback: AsyncDataReceiver<EntityCategory>
    ) {
        var result = getSubcategoryByParentAndIndex(type, parentCategoryId, index)
        if (result != null) callback.onReceive(result)
        else callback.onFailed(Error(404, "Subcategory not found."))
    }

    override fun getSubcategoryByParentAndIndex(
        type: Int,
        parentCategoryId: Int,
        index: Int
    ): EntityCategory? {
        val result = GList<EntityCategory>()

        // Same scan as getSubcategoryListByParentCategory; the index refers to that deduplicated,
        // first-seen order.
        for (it in hierarchyCategoryList.get(type)?.value ?: return null) {
            for (categoryPairInHierarchy in it.value) {
                var toAdd: EntityCategory? = null
                var isExisting: Boolean = false

                if (categoryPairInHierarchy.second != null && categoryPairInHierarchy.second!!.id == parentCategoryId)
                    toAdd = categoryPairInHierarchy.first

                if (toAdd != null)
                    for (existingCategory in result.value)
                        if (existingCategory.id == toAdd?.id)
                            isExisting = true

                if (!isExisting && toAdd != null)
                    result.add(toAdd)
            }
        }

        // For example, with children 2 then 5 under parent 1, index 1 gives category 5.
        return result.get(index)
    }
//endregion

    fun <T : GenericEntity> scanCategories(type: Int, data: GList<T>, callback: AsyncReceiver?) {
        // Empty input fails with code -1 and registers nothing.
        if (data.value.isEmpty()) {
            callback?.onFailed(Error(-1, "Empty data"))
            return
        }

        println("########## SCAN CATEGORIES ENTERED $type $data")
        for (item in data.value) {
            var hierarchyLevel: Int = 0
            var parentCategory: EntityCategory? = null
            // Each entity's categoryIds are read root first; a null item or null categoryIds
            // throws here.
            for (categoryId in item!!.categoryIds!!.value) {
                // The name comes only from the id through mapCategoryName, so equal ids always get
                // equal names.
                val categoryEntity = EntityCategory(
                    categoryId,
                    mapCategoryName(categoryId)
                )

                // Both results are ignored, so duplicates and calls made before setup are skipped
                // without notice.
                registerCategory(type, (categoryEntity))
                registerCategoryDependency(
                    type,
                    hierarchyLevel,
                    categoryEntity,
                    parentCategory
                )

                // The next id becomes this one's child one level deeper: ids [1,2,4] store
                // (1,null) at level 0, (2,1) at level 1 and (4,2) at level 2.
                parentCategory = categoryEntity
                hierarchyLevel++
            }
        }
        // Success is reported after all items are processed, even if every registration returned
        // false.
        callback?.onSuccess()
    }

    open fun mapCategoryType(item: Any): Int {
        // The base version maps any input to -1; subclasses may override it.
        return -1
    }

    fun mapCategoryName(id: Int): String {
       // Any id outside 0 to 18 gets "Other genre".
       return when(id) {
           0 -> "Default"
           1 -> "News"
           2 -> "Sports"
           3 -> "Movie"
           4 -> "Cartoon"
           5 -> "Comedy"
           6 -> "History"
           7 -> "Mystery"
           8 -> "Science"
           9 -> "Drama"
           10 -> "Thriller"
           11 -> "Action"
           12 -> "Kids - Family"
           13 -> "Adventure"
           14 -> "Crime"
           15 -> "Romance"
           16 -> "Biography"
           17 -> "Western"
           18 -> "Horror"
           else -> "Other genre"
        }
    }
}
