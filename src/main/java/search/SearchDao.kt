package search

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import it.mivenia.android.search.data.entity.Search

@Dao
abstract class SearchDao {

    @Update
    abstract fun updateDb(search: Search): Int

    /**
     * Returns the number of rows deleted: zero when no search has that id.
     */
    @Query("DELETE FROM ${SearchEntity.TABLE_NAME} WHERE ${SearchEntity.COLUMN_ID} = :id")
    abstract fun deleteById(id: Long): Int
}
