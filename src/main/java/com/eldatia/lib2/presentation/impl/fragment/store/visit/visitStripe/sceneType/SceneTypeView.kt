/*
 * Fragment that lists scene types vertically and closes with the one the user picks. setupView
 * builds the adapter from the argument's types and preselected id and then creates the presenter,
 * which sets the heading text. A tap on any row is pushed into the shared onItem subject, whose
 * subscriber finishes the fragment with that item. The delete button is shown only when the
 * argument is deletable and finishes with an item it builds itself. Bottom wraps the same fragment
 * for display as a dialog.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.visit.visitStripe.sceneType

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppFragment
import com.eldatia.lib2.model.getSceneTypes.etc.SceneTypeItem
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIDialogFragment
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIFragment
import com.eldatia.lib2.presentation.support.extensions.common.loadImageFromFile

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import kotlinx.android.synthetic.main.fragment_scene_types.*

import java.util.LinkedList

class SceneTypeView: AppFragment<SceneTypePresenter>(), SceneType.View {

    override fun getArgument(): SceneType.Argument = getArgument(SceneType.Argument::class.java)!!

    override fun setChoseTypeTextView(text: String){
        choseTypeTextView.text = text
    }

    override fun getLayout(): Int = R.layout.fragment_scene_types

    override fun setupView() {
        super.setupView()
        val sceneTypes = getArgument().sceneTypes
        val choseSceneTypeId = getArgument().choseSceneTypeId
        // The types are copied into a LinkedList for the adapter. onItem is a property that is set
        // up when the fragment is constructed, so it already exists here even though it is
        // declared lower down.
        list.setVerticalAdapter(Adapter(LinkedList(sceneTypes), onItem, choseSceneTypeId))
        // This is created after the list is set up, and its constructor writes choseTypeTextView
        // right away.
        presenter = SceneTypePresenter(this)

        delete.visibility = if(getArgument().deletable) View.VISIBLE else View.GONE
        delete.setOnClickListener {
            finish(SceneTypeItem(0))
        }

        // The subscription is made after the adapter has been created with this subject, but
        // before any tap can reach it.
        onItem.subscribe {
            item ->
                finish(item)
        }.isDisposed
    }

    var onItem = PublishSubject.create<SceneTypeItem>()

    override fun getNameOfScreen(): String = "Выбор типа места продаж"

    class Bottom: UIDialogFragment() {
        override fun createFragment(): UIFragment = SceneTypeView()
    }

    class Holder(viewGroup: ViewGroup, var onScene: Subject<SceneTypeItem>, var chosenId: Int?): RecyclerView.ViewHolder(
        LayoutInflater
            .from(viewGroup.context)
            .inflate(
                R.layout.fragment_scene_types_holder,
                viewGroup,
                false
            )
    ){
        /**
         * These are captured once per holder when it is created, so a recycled holder can undo the
         * bold text and highlight background left by a previously chosen row.
         */
        private val defaultTypeface: Typeface? = itemView.findViewById<TextView>(R.id.name).typeface
        private val defaultBackground = itemView.background

        fun set(sceneType: SceneTypeItem) {
            // The listener is replaced on each bind, so a recycled row reports the item it
            // currently shows.
            itemView.setOnClickListener { onScene.onNext(sceneType) }
            itemView.findViewById<TextView>(R.id.name).text = sceneType.name


            val id = sceneType.id
            // When chosenId is null, no row is highlighted. For example, with chosenId 3 only the
            // row whose id is 3 is bold and gets the chosen_scene_type background.
            if (chosenId != null && id == chosenId) {
                itemView.findViewById<TextView>(R.id.name).setTypeface(null, Typeface.BOLD)
                itemView.setBackgroundResource(R.drawable.chosen_scene_type)
            } else {
                itemView.findViewById<TextView>(R.id.name).typeface = defaultTypeface
                itemView.background = defaultBackground
            }
            itemView.findViewById<ImageView>(R.id.image).loadImageFromFile(sceneType.path)
        }
    }


    class Adapter(var data: LinkedList<SceneTypeItem>, var onItem: Subject<SceneTypeItem>, var chosenId: Int?) : RecyclerView.Adapter<Holder>() {

        override fun getItemCount(): Int = data.size

        /**
         * Every holder gets the same subject and chosen id that the adapter was built with.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(parent, onItem, chosenId)

        override fun onBindViewHolder(holder: Holder, position: Int) { holder.set(data[position]) }

    }
}
