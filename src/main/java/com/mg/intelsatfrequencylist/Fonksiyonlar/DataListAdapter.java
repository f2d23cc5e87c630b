/*
 * Fills an AdapterView such as a ListView with rows built from a list of records, using one of
 * four row builders chosen by the method string: a menu row with title and image, or a channel row
 * for the kingofsat, lyngsat or flysat source. getView dispatches on that string on every call.
 * Each builder inflates its layout only when no recycled view is passed, and caches the child
 * views in a ViewHolder stored as the view's tag. It then fills the title, a detail line built
 * from a frequency record, and an icon picked from the record's fields. mType decides whether the
 * detail line also names the satellite.
 */
package com.mg.intelsatfrequencylist.Fonksiyonlar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mg.intelsatfrequencylist.Moduller.FlySatModul;
import com.mg.intelsatfrequencylist.Moduller.KingOfSatModul;
import com.mg.intelsatfrequencylist.Moduller.LyngSatModul;
import com.mg.intelsatfrequencylist.R;

import java.util.List;

/**
 * K only needs to extend EncapsulateFieldsMethods, but the channel builders cast each item to a
 * source-specific type. The list must therefore hold the type that matches method, or a
 * ClassCastException follows.
 */
public class DataListAdapter <K extends EncapsulateFieldsMethods> extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<K> mModul;
    /**
     * 0 gives a two-line detail with the satellite on the second line, 1 gives a single line
     * without it, and any other value leaves the detail empty.
     */
    private int mType;
    /**
     * This value is fixed for the adapter's life, so every recycled view comes from the same
     * layout and its tag is the matching holder.
     */
    private String method;

    /**
     * Caches the child views found once per inflated row, so rebinding skips findViewById; view is
     * reset to the returned row on each bind.
     */
    private class ViewHolder {
        ImageView iv;
        TextView tvTitle, tvDownInfo;
        View view;
    }

    /**
     * The list is stored by reference, not copied, so getCount and getItem see later changes made
     * to it.
     */
    public DataListAdapter(Context context, List<K> mModul, String method, int mType) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.mModul = mModul;
        this.method = method;
        this.mType =mType;
    }

    @Override
    public int getCount() {
        return mModul.size();
    }

    @Override
    public Object getItem(int position) {
        return mModul.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the slot, not the record, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A switch on a String compares with equals, so case matters: "KingOfSat" matches no
        // branch. method must be non-null, because a switch on null throws NullPointerException.
        switch (method) {
            case "menu":
                return loadDataToMenu(position, convertView, parent);
            case "kingofsat":
                return loadDataToKingOfSat(position, convertView, parent);
            case "lyngsat":
                return loadDataToLyngSat(position, convertView, parent);
            case "flysat":
                return loadDataToFlySat(position, convertView, parent);
        }
        return null;
    }

    /**
     * Binds a KingOfSat channel row: the cleaned channel name on top, the frequency line below,
     * and an icon chosen by which pid fields hold a digit.
     */
    private View loadDataToKingOfSat(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no view is available for reuse; inflating with attachToRoot
        // false lets the list attach the row itself.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.row_layout_two, parent, false);

            viewHolder.iv = (ImageView) convertView.findViewById(R.id.ivlogo);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvUpText);
            viewHolder.tvDownInfo = (TextView) convertView.findViewById(R.id.tvDownText);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        EncapsulateFieldsMethods item = mModul.get(position);

        // Only this one entity is decoded: "Tom &amp; Jerry" becomes "Tom & Jerry", and other
        // entities stay as written. The channel name must be non-null.
        String title = item.getChannelName().replace("&amp;", "&");
        viewHolder.tvTitle.setText(title);

        KingOfSatModul channel = (KingOfSatModul) item;
        CallMethod<KingOfSatModul> callMethod = new CallMethod<>();

        // Looks up the frequency record on every bind; the detail text comes from that record, not
        // from item.
        KingOfSatModul freq = callMethod.km.getFreq(channel);

        String info="";
        switch (mType){
            case 0:
                // With frequency "11012", polarization "H", symbol rate "27500", FEC "3/4" and
                // satellite "Sat A", this gives "11012 H 27500 3/4", a line break, then "Sat A".
                // An unset part prints as "null".
                info = freq.getFrequency()+" "+freq.getPolarization()+" "
                        +freq.getSymbolRate()+" "+freq.getFEC()+"\n"
                        +freq.getSatellite();
                break;
            case 1:
                info = freq.getFrequency()+" "+freq.getPolarization()+" "
                        +freq.getSymbolRate()+" "+freq.getFEC();
                break;
            default:
                break;
        }
        viewHolder.tvDownInfo.setText(info);

        // Each test is true when the string holds at least one digit anywhere: "512" matches,
        // while "" and "-" do not. All three are evaluated before branching, so Sid, V_pid and
        // A_pid must all be non-null.
        Boolean sid = item.getSid().matches(".*[0-9].*");
        Boolean vpid = item.getV_pid().matches(".*[0-9].*");
        Boolean apid = item.getA_pid().matches(".*[0-9].*");
        // Precedence is video pid, then audio pid, then service id. A row with V_pid "" and A_pid
        // "512" shows radio, and one with neither but a numeric Sid shows data.
        if (vpid){
            // These checks are not chained, so a later match replaces an earlier icon. A "High
            // Definition" row whose V_pid contains "H.265" ends on uhd, and any type containing
            // "3DTV" ends on uc3d. Any other type keeps the television icon set first.
            viewHolder.iv.setImageResource(R.mipmap.television);
            // An empty type gives the sd icon. Type must still be non-null on this branch, because
            // the contains call below dereferences it.
            if ("".equalsIgnoreCase(item.getType())){viewHolder.iv.setImageResource(R.mipmap.sd);}
            if ("High Definition".equalsIgnoreCase(item.getType())){viewHolder.iv.setImageResource(R.mipmap.hd);
            }
            if ("Ultra HD".equalsIgnoreCase(item.getType()) || item.getV_pid().contains("H.265") ){viewHolder.iv.setImageResource(R.mipmap.uhd);}
            if (item.getType().contains("3DTV")) viewHolder.iv.setImageResource(R.mipmap.uc3d);
        }else if (apid){
            viewHolder.iv.setImageResource(R.mipmap.radio);
        }else if (sid){
            viewHolder.iv.setImageResource(R.mipmap.data);
        }else {viewHolder.iv.setImageResource(R.mipmap.television);}

        // Every branch above sets an icon, so a recycled row never keeps the previous row's
        // picture.
        viewHolder.view = convertView;
        return viewHolder.view;
    }

    /**
     * Binds a menu row from Title and Image only; this layout has no lower text, so tvDownInfo
     * stays null in these holders.
     */
    private View loadDataToMenu(int position, View convertView, ViewGroup parent){
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.row_layout, parent, false);

            viewHolder.iv = (ImageView) convertView.findViewById(R.id.ivlogo);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        EncapsulateFieldsMethods item = mModul.get(position);

        String title = item.getTitle();
        viewHolder.tvTitle.setText(title);

        // Image is a resource id; a record whose image was never set yields 0.
        viewHolder.iv.setImageResource(item.getImage());

        viewHolder.view = convertView;
        return viewHolder.view;
    }

    /**
     * Binds a LyngSat row with the same title and detail line as the KingOfSat row, fetching the
     * frequency record through a new LyngSatMethod on each bind.
     */
    private View loadDataToLyngSat(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.row_layout_two, parent, false);

            viewHolder.iv = (ImageView) convertView.findViewById(R.id.ivlogo);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvUpText);
            viewHolder.tvDownInfo = (TextView) convertView.findViewById(R.id.tvDownText);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        EncapsulateFieldsMethods item = mModul.get(position);

        String title = item.getChannelName().replace("&amp;", "&");
        viewHolder.tvTitle.setText(title);

        LyngSatModul channel = (LyngSatModul) item;
        LyngSatMethod lyngsat = new LyngSatMethod();

        LyngSatModul freq = lyngsat.getFreq(channel);

        String info="";
        switch (mType){
            case 0:
                info = freq.getFrequency()+" "+freq.getPolarization()+" "
                        +freq.getSymbolRate()+" "+freq.getFEC()+"\n"
                        +freq.getSatellite();
                break;
            case 1:
                info = freq.getFrequency()+" "+freq.getPolarization()+" "
                        +freq.getSymbolRate()+" "+freq.getFEC();
                break;
            default:
                break;
        }
        viewHolder.tvDownInfo.setText(info);

        // ServiceType must be non-null; "Radio" and "RADIO" both take the radio icon before Type
        // is read.
        String serviceType = item.getServiceType();
        if (serviceType.equalsIgnoreCase("radio")) {
            viewHolder.iv.setImageResource(R.mipmap.radio);
        } else {
            String type = item.getType();
            // Type is matched exactly and case-sensitively and must be non-null, so "sd" falls to
            // the texture icon. Within "HQ", a Resolution containing "3D" wins over "UHD", so "UHD
            // 3D" shows uc3d.
            switch (type) {
                case "SD":
                    viewHolder.iv.setImageResource(R.mipmap.sd);
                    break;
                case "HQ":
                    if (item.getResolution().contains("3D")) {
                        viewHolder.iv.setImageResource(R.mipmap.uc3d);
                    }else if (item.getResolution().contains("UHD")){
                        viewHolder.iv.setImageResource(R.mipmap.uhd);
                    }else{
                        viewHolder.iv.setImageResource(R.mipmap.hd);
                    }
                    break;
                case "Internet":
                    viewHolder.iv.setImageResource(R.mipmap.interactive);
                    break;
                case "Analog":
                    viewHolder.iv.setImageResource(R.mipmap.test);
                    break;
                case "Feed":
                    viewHolder.iv.setImageResource(R.mipmap.television);
                    break;
                default: viewHolder.iv.setImageResource(R.mipmap.texture);
                    break;
            }
        }

        viewHolder.view = convertView;
        return viewHolder.view;
    }

    /**
     * Binds a FlySat row. Radio is recognised from a "-R-" marker in the channel name, and video
     * icons for types outside the four fixed cases come from flysat_tv_res.
     */
    private View loadDataToFlySat(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.row_layout_two, parent, false);

            viewHolder.iv = (ImageView) convertView.findViewById(R.id.ivlogo);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvUpText);
            viewHolder.tvDownInfo = (TextView) convertView.findViewById(R.id.tvDownText);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        EncapsulateFieldsMethods item = mModul.get(position);

        String title = item.getChannelName().replace("&amp;", "&");
        viewHolder.tvTitle.setText(title);

        FlySatModul channel = (FlySatModul) item;
        FlySatMethod flySat = new FlySatMethod();

        FlySatModul freq = flySat.getFreq(channel);

        String info="";
        switch (mType){
            case 0:
                info = freq.getFrequency()+" "+freq.getPolarization()+" "
                        +freq.getSymbolRate()+" "+freq.getFEC()+"\n"
                        +freq.getSatellite();
                break;
            case 1:
                info = freq.getFrequency()+" "+freq.getPolarization()+" "
                        +freq.getSymbolRate()+" "+freq.getFEC();
                break;
            default:
                break;
        }
        viewHolder.tvDownInfo.setText(info);

        // Tests the raw name, not the title with &amp; replaced; a name such as "News -R-" takes
        // the radio icon whatever its Type.
        if (item.getChannelName().contains("-R-")){
            viewHolder.iv.setImageResource(R.mipmap.radio);
        }else {
            String type = item.getType();
            switch (type) {
                case "Feed":
                    viewHolder.iv.setImageResource(R.mipmap.television);
                    break;
                case "Null":
                    viewHolder.iv.setImageResource(R.mipmap.texture);
                    break;
                case "Data":
                    viewHolder.iv.setImageResource(R.mipmap.data);
                    break;
                case "Test":
                    viewHolder.iv.setImageResource(R.mipmap.test);
                    break;
                // Any other type, such as "SD" or "HD", is graded by Resolution and Type2. The
                // cast to K is unchecked and only matches the helper's parameter type.
                default: flysat_tv_res((K) item, viewHolder);
                    break;
            }
        }

        viewHolder.view = convertView;
        return viewHolder.view;
    }

    /**
     * Resolution is tested before Type2, so any Resolution match decides the icon and Type2 is
     * then not read.
     */
    private void flysat_tv_res(K item,ViewHolder viewHolder) {
        // Video res
        if (item.getResolution().contains("3D")) {
            viewHolder.iv.setImageResource(R.mipmap.uc3d);
        }
        //UHD
        else if (item.getResolution().contains("UHD") || (item.getResolution().contains("HEVC"))) {
            viewHolder.iv.setImageResource(R.mipmap.uhd);
        }//HD
        else if (item.getResolution().contains("HD") || (item.getResolution().contains("MPEG-4"))) {
            // Reached only after the UHD test fails. "UHD" contains "HD", so moving this test
            // above that one would give a UHD row the hd icon.
            viewHolder.iv.setImageResource(R.mipmap.hd);
        }
        //HD/UHD
        else if (item.getType2().contains("HD/UHD")){
            // Type2 is read only after every Resolution test fails, and it must then be non-null.
            // For example, Type2 "MPEG-2 SD" gives sd.
            viewHolder.iv.setImageResource(R.mipmap.hq);
        }//SD
        else if (item.getType2().contains("SD") || item.getType2().contains("MPEG-2")) {
            viewHolder.iv.setImageResource(R.mipmap.sd);
        } else if (item.getType2().contains("HEVC")) {
            viewHolder.iv.setImageResource(R.mipmap.uhd);
        } else if (item.getType2().contains("MPEG-4")) {
            viewHolder.iv.setImageResource(R.mipmap.hd);
        }else{viewHolder.iv.setImageResource(R.mipmap.texture);}
    }

}
