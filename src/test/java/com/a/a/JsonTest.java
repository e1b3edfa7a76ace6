package com.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonTest {
	private final b_2 list = b_2.a("[{\"id\":3,\"name\":\"tuna\",\"odds\":0.25,\"fishIds\":[4,5],"
			+ "\"angleCircle\":{\"def\":[20]}}, 7]");

	private static void fails(Runnable read) {
		try {
			read.run();
			fail("expected d_2");
		} catch (d_2 expected) {
		}
	}

	@Test
	public void presentFieldsReadInEachType() {
		e_2 fish = list.a(0);
		assertEquals(Integer.valueOf(3), fish.d("id"));
		assertEquals(3, fish.e("id"));
		assertEquals(0.25f, fish.f("odds"), 0);
		assertEquals(0.25, fish.g("odds"), 0);
		assertEquals("tuna", fish.h("name"));
		assertEquals(2, fish.c("fishIds").size());
		assertEquals(5, fish.c("fishIds").c(1));
		assertEquals(20, fish.b("angleCircle").c("def").c(0));
		int count = 0;
		for (Object element : list) {
			count++;
			assertTrue(count == 1 ? element instanceof e_2 : element.equals(7));
		}
		assertEquals(2, count);
	}

	@Test
	public void absentAndMistypedFields() {
		e_2 fish = list.a(0);
		assertNull(fish.b("missing"));
		fails(() -> fish.e("missing"));
		fails(() -> fish.h("id"));
		fails(() -> fish.e("name"));
		fails(() -> fish.c("name"));
		fails(() -> fish.b("name"));
		fails(() -> list.a(1));
		fails(() -> list.b(5));
		fails(() -> b_2.a("{not an array"));
	}
}
