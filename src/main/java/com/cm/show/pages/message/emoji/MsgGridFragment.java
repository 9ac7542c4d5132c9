/*
 * One page of the emoji picker. It receives its EmojiItem array through the fragment arguments and
 * shows it in a grid through MsgGridAdapter. When a cell is tapped it posts an
 * EmojiFaceIconClickedEvent on the default EventBus.
 */
package com.cm.show.pages.message.emoji;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cm.show.pages.message.emoji.data.EmojiItem;
import com.cm.show.pages.message.emoji.event.EmojiFaceIconClickedEvent;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

public class MsgGridFragment extends Fragment
    implements android.widget.AdapterView.OnItemClickListener
{

    public MsgGridFragment()
    {
    }

    /**
     * The icons travel in the arguments, not in constructor fields, so the platform can rebuild
     * the fragment with its empty constructor and still find them.
     */
    public static MsgGridFragment newInstance(EmojiItem icons[])
    {
        MsgGridFragment fragment = new MsgGridFragment();
        Bundle args = new Bundle();
        args.putParcelableArray("EMOJICONS_KEY", icons);
        fragment.setArguments(args);
        return fragment;
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        return View.inflate(getActivity(), R.layout.shine_emoji_grid_view, null);
    }

    public void onViewCreated(View view, Bundle bundle)
    {
        gridView = (GridView)view.findViewById(R.id.emoji_grid_view);
        Parcelable parcelables[] = null;
        Bundle args = getArguments();
        // Without arguments or the key, items stays null and the adapter shows an empty grid.
        if (args != null && args.containsKey("EMOJICONS_KEY"))
        {
            parcelables = args.getParcelableArray("EMOJICONS_KEY");
            // The stored array may come back as a plain Parcelable[], so its elements are copied
            // into an EmojiItem[].
            if (parcelables != null)
            {
                items = new EmojiItem[parcelables.length];
                // An element that is not an EmojiItem would throw ArrayStoreException here.
                System.arraycopy(parcelables, 0, items, 0, parcelables.length);
            }
        }
        gridView.setAdapter(new MsgGridAdapter(view.getContext(), items));
        gridView.setOnItemClickListener(this);
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The item comes from the adapter's getItem, which holds only EmojiItem values, so the
        // cast holds for this grid.
        Object obj = adapterview.getItemAtPosition(i);
        EventBus.getDefault().post(new EmojiFaceIconClickedEvent((EmojiItem)obj));
    }

    private GridView gridView;
    private EmojiItem items[];
}
