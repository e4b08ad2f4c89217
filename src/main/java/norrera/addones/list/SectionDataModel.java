/*
 * Holds one section: a header title and the list of add-ons under it. The getters hand back the
 * same references the setters took, with no copying and no null checks.
 */
package norrera.addones.list;

import java.util.List;

import norrera.server.model.Addone;

/**
 * One section of the add-ons page: its header title and its add-ons.
 */
public class SectionDataModel {

    private String headerTitle;
    private List<Addone> allItemsInSection;

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public List<Addone> getAllItemsInSection() {
        return allItemsInSection;
    }

    public void setAllItemsInSection(List<Addone> allItemsInSection) {
        this.allItemsInSection = allItemsInSection;
    }
}
