<?xml version="1.0" encoding="UTF-8"?>
<!-- The collector's output as text: each table, each instance, each property. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text"/>

  <xsl:template match="/collector">
    <xsl:for-each select="table">
      <xsl:value-of select="concat('Table: ', @name, '&#10;')"/>
      <xsl:for-each select="instance">
        <xsl:value-of select="concat('  Instance: ', @id, '&#10;')"/>
        <xsl:for-each select="property">
          <xsl:value-of select="concat('    ', @name, ': ', ., '&#10;')"/>
        </xsl:for-each>
      </xsl:for-each>
      <xsl:text>&#10;</xsl:text>
    </xsl:for-each>
  </xsl:template>
</xsl:stylesheet>
