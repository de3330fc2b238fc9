/*
 * Collects a rating and the chosen reasons on click and passes them to the host of
 * JobDetailsViewBuilder. It reads the selected state of five star ImageViews and the checked chips
 * of a ChipGroup, all captured at construction. It then turns the checked chip ids into their
 * texts and calls onRatingReasons with both.
 */
package app.jobdetails2;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class SelectedChipsClickListener  implements View.OnClickListener{
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ImageView iconThree;
    public final ImageView iconFour;
    public final ImageView iconFive;
    public final ChipGroup chipGroup;
    public final JobDetailsViewBuilder screen;

    @Override
    public final void onClick(final View v) {

               final ImageView starOne = iconOne;
               final ImageView starTwo = iconTwo;
               final ImageView starThree = iconThree;
               final ImageView starFour = iconFour;
               final ImageView starFive = iconFive;
               final ChipGroup chipsGroup = chipGroup;
               final JobDetailsViewBuilder self = screen;
               Intrinsics.checkNotNullParameter((Object)self, "this$0");
               // The first selected star, checked from one upward, sets the rating: if stars one
               // to three are all selected the result is 1, not 3, and with none selected it is 0.
               int rating = starOne.isSelected()?1:(starTwo.isSelected()?2:(starThree.isSelected()?3:(starFour.isSelected()?4:(starFive.isSelected()?5:0))));

               List<Integer> ids = chipsGroup.getCheckedChipIds();
               Intrinsics.checkNotNullExpressionValue((Object)ids, "chipsGroup.checkedChipIds");
               // Reason texts keep the order of getCheckedChipIds and may be an empty list.
               ArrayList<String> reasons = new ArrayList<>();

               for (Integer item : ids) {
                  Intrinsics.checkNotNullExpressionValue((Object)item, "item");
                  String chipText = ((Chip)chipsGroup.findViewById(item.intValue())).getText().toString();
                  reasons.add(chipText);
               }

               RatingReasonsCallback host = self.getHost();
               // Fails on click if the builder has no host set.
               Intrinsics.checkNotNull(host);
               host.onRatingReasons(rating, reasons);
        }


    public SelectedChipsClickListener(ImageView starOne, ImageView starTwo,ImageView starThree,ImageView starFour,ImageView starFive,  ChipGroup chipGroup,  JobDetailsViewBuilder self) {
        this.iconOne =starOne;
        this.iconTwo = starTwo;
        this.iconThree = starThree;
        this.iconFour =starFour;
        this.iconFive = starFive;
        this.chipGroup= chipGroup;
        this.screen =self;


    }
}
