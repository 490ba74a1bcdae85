/*
 * Row for the library's section adapter: either a header row carrying a title string or a content
 * row wrapping one CodeEntity.
 */
package com.galmenix.app.patient.module.country.code.viewModel;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.galmenix.app.patient.module.country.code.data.CodeEntity;

public class CodeSection extends SectionEntity<CodeEntity> {


    public CodeSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public CodeSection(CodeEntity codeEntity) {
        super(codeEntity);
    }
}
