/*
 * Feeds each reply parser a small XML reply built by in() and compares the flattened results.
 * parse() builds every reply kind under one root, so a single root and id list checks all parsers
 * together. all() joins items with "|", or gives "null" for a null list. The results come in this
 * order: categories, typed categories, comments, floor comments, items, home data (banners, then
 * tips), and the three version fields.
 */
package cn.raltadex;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.raltadex.bean.*;
import cn.raltadex.model.*;
import cn.raltadex.parser.*;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {
	private static final String IMAGES = "<images><image> a </image><image>b</image></images>";

	// One <tag> per id in ids; key j holds id + j, so an item with id 1 reads 10, 11, 12...
	private static InputStream in(String root, String tag, String ids, String... keys) {
		// object_info replies also carry the two banner images and wrap their items in object_list
		// for the home parser.
		String s = "<" + root + ">" + (tag.equals("object_info") ? IMAGES + "<object_list>" : "");
		for (String id : ids.split(",")) {
			s += "<" + tag + ">";
			// For id 2 and keys id and name, this writes <id>20</id><name>21</name>.
			for (int j = 0; j < keys.length; j++) s += "<" + keys[j] + ">" + id + j + "</" + keys[j] + ">";
			s += "</" + tag + ">";
		}
		s += tag.equals("object_info") ? "</object_list>" : "";
		return new ByteArrayInputStream((s + "</" + root + ">").getBytes(StandardCharsets.UTF_8));
	}

	private static <T> String all(List<T> list, Function<T, String> f) {
		// A null list becomes "null" rather than an empty string, so a missing list is told apart
		// from an empty one.
		return list == null ? "null" : list.stream().map(f).collect(Collectors.joining("|"));
	}

	private static String[] parse(String root, String ids) {
		HomeData h = new MediaListParser().parseMediaList(in(root, "object_info", ids, "id", "type", "title", "content", "thumb_image"));
		// The version reply always uses id 1, so version, path and must-update read "10", "11" and
		// "12".
		VersionInfo v = new VersionInfoParser().parse(in(root, "v", "1", "soft_version", "soft_path", "must_update"));
		return new String[] {
			all(new CategoryParser().parseCategories(in(root, "category", ids, "id", "name")), (Category x) -> x.getId() + x.getName()),
			all(new TypedCategoryParser().parseTypedCategories(in(root, "category", ids, "id", "name")), (ForecastItem x) -> x.getId() + x.getName()),
			all(new CommentListParser().parseComments(in(root, "comment", ids, "id", "user", "datetime", "content")),
					(Comment x) -> x.getId() + x.getUser() + x.getDatetime() + x.getContent()),
			all(new FloorCommentParser().parseFloorComments(in(root, "comment", ids, "comment_id", "comment_user_id", "comment_user_name",
					"comment_content", "comment_datetime", "which_floor", "floor_num")), (FloorComment x) -> x.getCommentId()
					+ x.getCommentUserId() + x.getCommentUserName() + x.getCommentContent() + x.getCommentDatetime() + x.getWhichFloor() + x.getFloorNum()),
			all(new ItemListParser().parse(in(root, "item", ids, "id", "title", "content")), x -> x.getId() + x.getTitle() + x.getContent()),
			h == null ? "null" : all(h.getBanners(), x -> x.getImageUrl()) + " " + all(h.getTips(),
					x -> x.getId() + "" + x.getType() + x.getTitle() + x.getSummary() + x.getImageUrl()),
			v.getSoftVersion() + v.getSoftPath() + v.getMustUpdate() };
	}

	@Test
	public void replyOfTwoItemsIsRead() {
		// Item 2 of the comment parser reads 20, 21, 22 and 23. The banner " a " is trimmed to
		// "a".
		assertEquals(List.of("1011|2021", "1011|2021", "10111213|20212223", "10111213141516|20212223242526", "101112|202122",
				"a|b 1011121314|2021222324", "101112"), List.of(parse("imedia", "1,2")));
	}

	@Test
	public void nonNumericIdEndsParseWithItemsBefore() {
		// With ids 1,x,3 the first five parsers keep only item 1, because "x0" is not a number and
		// parsing stops there.
		String[] r = parse("imedia", "1,x,3");
		assertEquals(List.of("1011", "1011", "10111213", "10111213141516", "101112"), List.of(r).subList(0, 5));
		// The banners come before the object list, so a bad first tip id still leaves both banners
		// read.
		r = parse("imedia", "x,2");
		assertEquals("a|b", r[5].split(" ")[0]);
	}

	@Test
	public void replyWithoutImediaGivesNull() {
		// Under a root other than imedia every list is null, and all three version fields are
		// null.
		assertEquals(List.of("null", "null", "null", "null", "null", "null", "nullnullnull"), List.of(parse("list", "1,2")));
	}
}
