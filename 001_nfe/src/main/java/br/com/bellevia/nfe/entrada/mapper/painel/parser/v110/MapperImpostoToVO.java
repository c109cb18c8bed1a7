/*
 * Builds an item's ImpostoVO by handing each tax group (COFINS, COFINSST, II, IPI, ISSQN, PIS,
 * PISST and ICMS) to its own mapper, and absent groups come back null. A null tax section returns
 * null. Any exception is logged and rethrown as MapperExportacaoException labelled Imposto,
 * including one a sub-mapper has already logged and wrapped.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ImpostoVO;

import org.apache.log4j.Logger;

/**
 * 
 * Mapper para manipulação do imposto
 * 
 *
 */
public final class MapperImpostoToVO {

	private static Logger logger = Logger.getLogger(MapperImpostoToVO.class.getName());

	private MapperImpostoToVO() {

	}

	public static ImpostoVO mapperImpostoToVO(TNFe.InfNFe.Det.Imposto imposto) throws MapperExportacaoException {

		try {

			if (imposto == null) {
				return null;
			}

			ImpostoVO vo = new ImpostoVO();

			// The mappers run in this order, so a failure in an earlier group stops the later
			// ones, with ICMS mapped last.
			vo.setCofins(MapperCOFINSToVO.mapperCOFINSToVO(imposto.getCOFINS()));
			vo.setCofinsst(MapperCOFINSSTToVO.mapperCOFINSSTToVO(imposto.getCOFINSST()));
			vo.setIi(MapperIIToVO.mapperIIToVO(imposto.getII()));
			vo.setIpi(MapperIPIToVO.mapperIPIToVO(imposto.getIPI()));
			vo.setIssqn(MapperISSQNToVO.mapperISSQNToVO(imposto.getISSQN()));
			vo.setPis(MapperPISToVO.mapperPISToVO(imposto.getPIS()));
			vo.setPisst(MapperPISSTToVO.mapperPISSTToVO(imposto.getPISST()));
			vo.setIcms(MapperICMSToVO.mapperICMSToVO(imposto.getICMS()));

			return vo;

		} catch (Exception e) {

			logger.error(ParserUtil.msgErroParser("Imposto"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("Imposto"), e);
		}

	}
}
