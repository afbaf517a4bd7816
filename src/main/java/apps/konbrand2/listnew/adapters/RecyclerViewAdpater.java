/*
 * Shows a list of DataModel items as rows inflated from list_item, each with a title text and a
 * bitmap. The list is kept by reference, so later changes to it show only once the adapter is
 * notified and rebinds. Two optional callbacks share the OnItemClickListener interface: one for
 * the whole row and one for the image alone. Each is attached during binding, so it must be set
 * before rows are bound; rows bound earlier get it only on their next bind.
 */
package apps.konbrand2.listnew.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import apps.konbrand2.listnew.ListView.DataModel;
import apps.konbrand2.listnew.R;

import java.util.List;

public class RecyclerViewAdpater extends RecyclerView.Adapter<RecyclerViewAdpater.ViewHolder>  {

    List<DataModel> dataModelList;
    OnItemClickListener onItemClickListener_Obj;
    OnItemClickListener onImageClickListener_Obj;

    public RecyclerViewAdpater(List<DataModel> dataModelList) {
        this.dataModelList = dataModelList;
    }

    //////////////// Create Custom ViewHolder /////////////////////////////
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        ImageView imageArticle;
        int ArticleID;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            imageArticle = itemView.findViewById(R.id.imageArticle);
        }
    }
    //////////////// Create Custom ViewHolder /////////////////////////////

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the item's layout params resolve against it, but attachToRoot is
        // false because RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        return new ViewHolder(view);
    }

    //////////////// Bind ViewHolder..View  /////////////////////////////
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The position and item are captured at bind time, and that pair is what both callbacks
        // later report.
        final DataModel dataModel_item = dataModelList.get(position);

        holder.txtTitle.setText(dataModel_item.gettxtTitle());
        holder.imageArticle.setImageBitmap(dataModel_item.getimageArticleBitmap());

        if(onItemClickListener_Obj != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { onItemClickListener_Obj.onItemClick(position,dataModel_item); }
            });
        }

        // Setting a listener makes the image clickable, so a tap on it goes to this callback
        // rather than to the row's.
        if(onImageClickListener_Obj != null){
            holder.imageArticle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { onImageClickListener_Obj.onItemClick(position,dataModel_item); }
            });
        }

    }

    @Override
    public int getItemCount() {
        return dataModelList.size();
    }



    /////////////////////// Set Custom OnClickListener ///////////////////////
    public interface OnItemClickListener{
        /**
         * Receives the adapter position captured at bind time together with that row's item.
         */
        void onItemClick(int position, DataModel dataModel );
    }



    public void setOnItemClickListener(OnItemClickListener onItemClickListener_Obj) {
        this.onItemClickListener_Obj = onItemClickListener_Obj;
    }

    /**
     * Uses the same callback type as the row listener, so one implementation can serve both.
     */
    public void setOnImageClickListener_Obj(OnItemClickListener onImageClickListener_Obj) {
        this.onImageClickListener_Obj = onImageClickListener_Obj;
    }

}
